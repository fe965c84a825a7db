/*
 * Holds a list of districts, each an id and a name. Both fields have setters, so an entry can be
 * built by hand and put into source beside the others.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The districts of a city, "全城" first where the screen adds it.
 */
public class PlanCityInfo implements Serializable {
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

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
