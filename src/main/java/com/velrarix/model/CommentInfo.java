/*
 * Holds comments in two shapes. The top-level fields describe a single comment, and source lists
 * comments as SourceBean. Both carry user, head image, time, text and grade, but the top level
 * keeps Grade as text while SourceBean keeps it as an int.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The comments of a shop.
 */
public class CommentInfo implements Serializable {
    private String Createtime;
    private String Detail;
    private String Grade;
    private String Headimage;
    private String Username;
    private List<SourceBean> source;

    public String getCreatetime() {
        return Createtime;
    }

    public String getDetail() {
        return Detail;
    }

    public String getGrade() {
        return Grade;
    }

    public String getHeadimage() {
        return Headimage;
    }

    public String getUsername() {
        return Username;
    }

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Username;
        private String Headimage;
        private String Createtime;
        private String Detail;
        /**
         * An unset int reads as 0, where the top-level Grade would be null. So a missing grade
         * here looks the same as a grade of zero.
         */
        private int Grade;

        public String getUsername() {
            return Username;
        }

        public String getHeadimage() {
            return Headimage;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public String getDetail() {
            return Detail;
        }

        public int getGrade() {
            return Grade;
        }
    }
}
