package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * One service group of a shop: its name, its order value and its services.
 */
public class StoreServiceInfo implements Serializable {
    private String Name;
    private String OrderValue;
    private List<StoreServiceInfoInfo> Services;

    public String getName() {
        return Name;
    }

    public String getOrderValue() {
        return OrderValue;
    }

    public List<StoreServiceInfoInfo> getServices() {
        return Services;
    }
}
