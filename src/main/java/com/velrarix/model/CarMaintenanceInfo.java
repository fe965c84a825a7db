/*
 * Holds project groups. Each group has a display name, a ContentType code and its ProjectInfo
 * list.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The projects of a car in two groups: upkeep (ContentType "1") and service ("2").
 */
public class CarMaintenanceInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Name;
        private String ContentType;
        /**
         * The field is named List, like java.util.List. In type positions such as the getter's
         * return type, the name still means the type.
         */
        private List<ProjectInfo> List;

        public String getName() {
            return Name;
        }

        public String getContentType() {
            return ContentType;
        }

        public List<ProjectInfo> getList() {
            return List;
        }
    }
}
