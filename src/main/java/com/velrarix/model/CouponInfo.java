/*
 * A read-only coupon record. Its amounts and dates are all Strings, so any sum or comparison needs
 * a parse first, and nothing here checks their format.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * A coupon of the user that an order can use.
 */
public class CouponInfo implements Serializable {
    private String CouponCode;
    private String CouponPrice;
    private String Name;
    private String LimitPrice;
    /**
     * StartDate and EndDate stay text in whatever form they were set. No range check happens in
     * this class.
     */
    private String StartDate;
    private String EndDate;
    private String ShopName;

    public String getCouponCode() {
        return CouponCode;
    }

    public String getCouponPrice() {
        return CouponPrice;
    }

    public String getName() {
        return Name;
    }

    public String getLimitPrice() {
        return LimitPrice;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getShopName() {
        return ShopName;
    }
}
