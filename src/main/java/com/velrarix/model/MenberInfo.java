/*
 * Holds invited members in three levels. source is a list of SourceBean, and each SourceBean has a
 * Count and a DataList of member records.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The members a user invited, with how many there are.
 */
public class MenberInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        /**
         * Count is text and kept apart from DataList. Nothing here ties it to DataList.size(), so
         * the two can differ.
         */
        private String Count;
        private List<DataListBean> DataList;

        public String getCount() {
            return Count;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * Each record holds a member's name, phone, image and creation date, all as text.
         */
        public static class DataListBean implements Serializable {
            private String Name;
            private String Phone;
            private String Image;
            private String CreateDate;

            public String getName() {
                return Name;
            }

            public String getPhone() {
                return Phone;
            }

            public String getImage() {
                return Image;
            }

            public String getCreateDate() {
                return CreateDate;
            }
        }
    }
}
