/*
 * A mutable shop location with a getter and a setter for each of name, address and the two
 * coordinates.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * Where a shop is: name, address and coordinates as text.
 */
public class LocationShopInfo implements Serializable {
    private String ShopName;
    private String ShopAddress;
    /**
     * Latitude and Longitude are text, so "39.9" must be parsed to 39.9 before any arithmetic.
     * LocationOfPhoto, by contrast, takes Double values.
     */
    private String Latitude;
    private String Longitude;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String ShopAddress) {
        this.ShopAddress = ShopAddress;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }
}
