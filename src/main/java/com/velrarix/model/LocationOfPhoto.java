/*
 * A shop marker built once through the constructor, which turns the two coordinates into a Baidu
 * LatLng. Only name, position and address have getters.
 */
package com.velrarix.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A shop as the map marks it: its name, picture, position, phone and address.
 */
public class LocationOfPhoto implements Serializable {
    private String Name;
    private String Image;
    private LatLng Location;
    private String Phone;
    private String Address;

    public LocationOfPhoto(String name, String image, Double latitude, Double longitude, String phone, String address) {
        Name = name;
        Image = image;
        // The Double arguments are unboxed here, so a null latitude or longitude throws a
        // NullPointerException.
        Location = new LatLng(latitude, longitude);
        Phone = phone;
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public LatLng getLocation() {
        return Location;
    }

    public String getAddress() {
        return Address;
    }
}
