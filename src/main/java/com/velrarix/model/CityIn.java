/*
 * Groups a list of CityInfo entries under one Info string, which the field comment marks as the
 * province.
 */
package com.velrarix.model;

import java.util.List;

public class CityIn {
    private String Info; // 省份

    private List<CityInfo> ls;

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public List<CityInfo> getLs() {
        return ls;
    }

    public void setLs(List<CityInfo> ls) {
        this.ls = ls;
    }
}
