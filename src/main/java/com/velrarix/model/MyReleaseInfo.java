/*
 * Holds posted requirements under one source object whose DataList is the list of records. Unlike
 * most of these model classes, source is not itself a list.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The requirements a user posted.
 */
public class MyReleaseInfo implements Serializable {
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean implements Serializable {
            private String Id;
            private String ProjectName;
            private String RoadLengthName;
            /**
             * AvgScore, OfferCount and Status are text. A score such as "4.5" or a count such as
             * "3" must be parsed before use, and a Status code stays a string.
             */
            private String AvgScore;
            private String CreateDate;
            private String OfferCount;
            private String Status;

            public String getId() {
                return Id;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public String getRoadLengthName() {
                return RoadLengthName;
            }

            public String getAvgScore() {
                return AvgScore;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public String getOfferCount() {
                return OfferCount;
            }

            public String getStatus() {
                return Status;
            }
        }
    }
}
