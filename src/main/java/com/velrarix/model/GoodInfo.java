/*
 * A good record with getters for id, name, brand and price. Only GoodId and Count can be written.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * One good of a shop or an order line.
 */
public class GoodInfo implements Serializable {
    private String GoodId;
    private String GoodName;
    private String BrandName;
    private String Price;
    private String Count;

    public String getGoodId() {
        return GoodId;
    }

    public void setGoodId(String GoodId) {
        this.GoodId = GoodId;
    }

    public String getGoodName() {
        return GoodName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getPrice() {
        return Price;
    }

    /**
     * Count has no getter, so only serialization or reflection can read it back.
     */
    public void setCount(String Count) {
        this.Count = Count;
    }
}
