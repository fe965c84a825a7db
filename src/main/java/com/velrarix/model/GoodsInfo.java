package com.velrarix.model;

import java.io.Serializable;

/**
 * One good that can be fitted for a car-care project.
 */
public class GoodsInfo implements Serializable {
    private String GoodId;
    private String Price;

    public String getGoodId() {
        return GoodId;
    }

    public String getPrice() {
        return Price;
    }
}
