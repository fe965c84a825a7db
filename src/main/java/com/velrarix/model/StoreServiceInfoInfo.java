/*
 * Describes one item a shop offers: an int id, name, prices, image, type, counts, remark, create
 * and end times, a coupon flag and an int Number. Id, Price and Number have setters; Number
 * defaults to 0 and can be changed locally while the rest of the item stays as read.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * One service, package or card of a shop.
 */
public class StoreServiceInfoInfo implements Serializable {
    private int Id;
    private String Name;
    private String Price;
    private String MarketPrice;
    private String Image;
    private String Type;
    private String Count;
    private String SaleCount;
    private String Remark;
    private String CreateTime;
    private String EndTime;
    private boolean IsHaveCoupon;
    /**
     * Number is separate from Count and SaleCount, which are strings without setters; changing it
     * leaves them as they were.
     */
    private int Number;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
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

    public String getImage() {
        return Image;
    }

    public String getType() {
        return Type;
    }

    public String getCount() {
        return Count;
    }

    public String getSaleCount() {
        return SaleCount;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public boolean isIsHaveCoupon() {
        return IsHaveCoupon;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }
}
