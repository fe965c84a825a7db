/*
 * Holds a flat list of year entries, each only an id and a YearName label. Nothing nests below an
 * entry.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The years and sale versions of a car version.
 */
public class CarYearInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String YearName;

        public String getId() {
            return Id;
        }

        public String getYearName() {
            return YearName;
        }
    }
}
