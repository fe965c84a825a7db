/*
 * Holds a list of news entries, each carrying only a title string; source is null unless filled,
 * so check it before iterating.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot car news.
 */
public class TopNewsInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Title;

        public String getTitle() {
            return Title;
        }
    }
}
