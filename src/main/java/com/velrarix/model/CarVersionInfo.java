/*
 * Holds a flat list of versions, each only an id and a name. Unlike the brand and series lists, it
 * has no grouping level.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The versions of a car series.
 */
public class CarVersionInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
