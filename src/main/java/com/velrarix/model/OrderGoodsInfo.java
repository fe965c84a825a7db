package com.velrarix.model;

import java.io.Serializable;

/**
 * One good of a new order, as the server takes it.
 */
public class OrderGoodsInfo implements Serializable {
    private String GoodId;
    private String Count;

    public void setGoodId(String GoodId) {
        this.GoodId = GoodId;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }
}
