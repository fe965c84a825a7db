package com.velrarix.model;

import java.io.Serializable;

/**
 * One service of a shop.
 */
public class StoreServiceInfoInfo implements Serializable {
    private String Name;
    private String Price;

    public String getName() {
        return Name;
    }

    public String getPrice() {
        return Price;
    }
}
