/*
 * Describes one good while an order is being put together: id, name, image, price, market price
 * and count as strings, plus a coupon flag. Every field has a setter, so a screen can fill an
 * instance in piece by piece instead of only reading it.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * One good of the order being booked.
 */
public class OrderDetialsInfo implements Serializable {
    private String Id;
    private String Name;
    private String Image;
    private String Price;
    private String MarketPrice;
    /**
     * Count is a string, so a caller must parse it before any arithmetic; a missing or non-numeric
     * value makes that parse throw.
     */
    private String Count;
    private boolean HaveCoupon;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public boolean isHaveCoupon() {
        return HaveCoupon;
    }

    public void setHaveCoupon(boolean HaveCoupon) {
        this.HaveCoupon = HaveCoupon;
    }
}
