/*
 * Holds a flat list of articles. Each gives a title, content, an image and an address, all as text
 * with no setters.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The articles of a news column.
 */
public class HeadlineInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Title;
        private String Content;
        private String Image;
        /**
         * Kept as plain text. Nothing here checks that it parses as an address.
         */
        private String Url;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getImage() {
            return Image;
        }

        public String getUrl() {
            return Url;
        }
    }
}
