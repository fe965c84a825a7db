package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A project with the goods that fit the car, and the good the user picked.
 */
public class CarPartsInfo implements Serializable {
    private String ProjectName;
    private List<GoodsInfo> GoodList;
    private GoodsInfo SelectGood;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public List<GoodsInfo> getGoodList() {
        return GoodList;
    }

    public GoodsInfo getSelectGood() {
        return SelectGood;
    }

    public void setSelectGood(GoodsInfo SelectGood) {
        this.SelectGood = SelectGood;
    }
}
