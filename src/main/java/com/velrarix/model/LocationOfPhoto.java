package com.velrarix.model;

import java.io.Serializable;

/**
 * A shop on the map.
 */
public class LocationOfPhoto implements Serializable {
    private String Name;
    private String Address;
    private com.baidu.mapapi.model.LatLng Location;

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public com.baidu.mapapi.model.LatLng getLocation() {
        return Location;
    }
}
