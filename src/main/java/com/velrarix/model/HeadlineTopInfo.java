/*
 * Holds a list of columns. Each is a ColumnId and ColumnName pair, kept as text and read only
 * through getters.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The news columns.
 */
public class HeadlineTopInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String ColumnId;
        private String ColumnName;

        public String getColumnId() {
            return ColumnId;
        }

        public String getColumnName() {
            return ColumnName;
        }
    }
}
