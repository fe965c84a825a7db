/*
 * A read-only record of a good for a project: ids, two name fields, brand, price and a remark, all
 * as text.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * One good that can be fitted for a car-care project.
 */
public class GoodsInfo implements Serializable {
    private String GoodId;
    private String GoodName;
    /**
     * Name sits beside GoodName. The class keeps both and ties neither to the other.
     */
    private String Name;
    private String BrandName;
    private String Price;
    private String Reamrk;

    public String getGoodId() {
        return GoodId;
    }

    public String getGoodName() {
        return GoodName;
    }

    public String getName() {
        return Name;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getPrice() {
        return Price;
    }

    public String getReamrk() {
        return Reamrk;
    }
}
