/*
 * Holds an order being put together, filled field by field through setters. It covers the shop, a
 * chosen coupon, the money figures and the order lines. The coupon is a UserCouponInfo.SourceBean,
 * and the lines are a list of OrderDetialsInfo.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The order being booked: the shop, the goods, the coupon and the money.
 */
public class MyOrderInfo implements Serializable {
    private String ShopId;
    private String ShopLogo;
    private String ShopName;
    private String ShopAddress;
    private String Latitude;
    private String Longitude;
    private String ContactPhone;
    private String ZizhiImage;
    private String Good_AppointmentId;
    /**
     * Price, Balance and CouponPrice are text, and nothing here derives one from another. A total
     * after a coupon needs both values parsed first: for "100" less "20", each is read as a number
     * before subtracting.
     */
    private String Price;
    private String Balance;
    private String CouponPrice;
    /**
     * Kept beside CouponPrice with no link between them, so setting one leaves the other as it
     * was.
     */
    private UserCouponInfo.SourceBean CouponInfo;
    private List<OrderDetialsInfo> OrderDetialsInfos;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    /**
     * ShopLogo, Latitude and Longitude have setters but no getters, so only serialization or
     * reflection reads them back.
     */
    public void setShopLogo(String ShopLogo) {
        this.ShopLogo = ShopLogo;
    }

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

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getZizhiImage() {
        return ZizhiImage;
    }

    public void setZizhiImage(String ZizhiImage) {
        this.ZizhiImage = ZizhiImage;
    }

    public String getGood_AppointmentId() {
        return Good_AppointmentId;
    }

    public void setGood_AppointmentId(String Good_AppointmentId) {
        this.Good_AppointmentId = Good_AppointmentId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getCouponPrice() {
        return CouponPrice;
    }

    public void setCouponPrice(String CouponPrice) {
        this.CouponPrice = CouponPrice;
    }

    public UserCouponInfo.SourceBean getCouponInfo() {
        return CouponInfo;
    }

    public void setCouponInfo(UserCouponInfo.SourceBean CouponInfo) {
        this.CouponInfo = CouponInfo;
    }

    public List<OrderDetialsInfo> getOrderDetialsInfos() {
        return OrderDetialsInfos;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through this object.
     */
    public void setOrderDetialsInfos(List<OrderDetialsInfo> OrderDetialsInfos) {
        this.OrderDetialsInfos = OrderDetialsInfos;
    }
}
