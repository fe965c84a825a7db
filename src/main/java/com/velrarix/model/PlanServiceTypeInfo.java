/*
 * Holds a list of service types, each with an id, a name and a Selected flag. The flag is false
 * unless set, and setSelected lets a list screen mark the entries the user picked without keeping
 * a separate set of ids.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The service types, in three levels.
 */
public class PlanServiceTypeInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String Name;
        private boolean Selected;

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

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean Selected) {
            this.Selected = Selected;
        }
    }
}
