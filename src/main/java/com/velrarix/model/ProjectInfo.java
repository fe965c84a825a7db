/*
 * Describes one project with an id, a name, a project name, an image and two boolean flags. Select
 * and Sellected are stored apart and neither setter touches the other, so a screen must read the
 * same flag it writes. Of the strings, only Id has a setter.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * A car-care project; Select and Sellected mark it chosen on the two versions of the project screens.
 */
public class ProjectInfo implements Serializable {
    private String Id;
    private String Name;
    private String ProjectName;
    private String ProjectImg;
    private boolean Select;
    private boolean Sellected;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public String getProjectImg() {
        return ProjectImg;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean Select) {
        this.Select = Select;
    }

    public boolean isSellected() {
        return Sellected;
    }

    public void setSellected(boolean Sellected) {
        this.Sellected = Sellected;
    }
}
