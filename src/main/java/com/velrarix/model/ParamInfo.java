/*
 * Gathers fifteen fields into one mutable holder: fourteen strings and one list of GoodInfo items.
 * Field declarations are interleaved with the accessors; Java allows members in any order, so
 * where a field sits changes nothing. Values are kept exactly as given, with no parsing, format
 * check or copying, and the class does not implement Serializable.
 */
package com.velrarix.model;

import java.util.List;

public class ParamInfo {
    private String CouponCode;
    private String Description;
    /**
     * Stored by reference. setLs keeps the caller's list and getLs returns that same list, so
     * edits made through either are shared.
     */
    private List<GoodInfo> Ls;
    private String Good_AppointmentId;

    public String getGood_AppointmentId() {
        return Good_AppointmentId;
    }

    /**
     * The parameter names are lowercase, so plain assignment reaches the capitalized field without
     * this.
     */
    public void setGood_AppointmentId(String good_AppointmentId) {
        Good_AppointmentId = good_AppointmentId;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public String getUserBalance() {
        return UserBalance;
    }

    public void setUserBalance(String userBalance) {
        UserBalance = userBalance;
    }

    private String UserBalance;
    private String PayMode;

    public String getPayMode() {
        return PayMode;
    }

    public void setPayMode(String payMode) {
        PayMode = payMode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getOrdersource() {
        return Ordersource;
    }

    public void setOrdersource(String ordersource) {
        Ordersource = ordersource;
    }

    private String Ordersource;

    public List<GoodInfo> getLs() {
        return Ls;
    }

    public void setLs(List<GoodInfo> ls) {
        Ls = ls;
    }

    /**
     * TotalMoney and CouponPrice are text stored exactly as given. No arithmetic, range check or
     * format check happens here.
     */
    private String TotalMoney;

    public void setTotalMoney(String totalMoney) {
        this.TotalMoney = totalMoney;
    }

    private String UserId;

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    private String CarProjectIds;

    public void setCarProjectIds(String carProjectIds) {
        this.CarProjectIds = carProjectIds;
    }

    private String ShopId;

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    private String PayState;

    public void setPayState(String payState) {
        this.PayState = payState;
    }

    private String ProjectType;

    public void setProjectType(String projectType) {
        this.ProjectType = projectType;
    }

    private String CarVersonId;

    public void setCarVersonId(String carVersonId) {
        this.CarVersonId = carVersonId;
    }

    private String CouponPrice;

    public void setCouponPrice(String couponPrice) {
        this.CouponPrice = couponPrice;
    }
}
