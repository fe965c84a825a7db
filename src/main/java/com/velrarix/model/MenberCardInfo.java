/*
 * Holds a message and a list of card or coupon entries. Every SourceBean field is a String,
 * including prices, dates and Count, so callers parse them before any arithmetic or date
 * comparison. Entries implement Serializable and can be passed on one at a time with Java
 * serialization; the outer holder does not.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡信息
 */

public class MenberCardInfo {

    private String message;

    /**
     * Null until set; an empty list and a null list must be handled separately by callers.
     */
    private List<SourceBean> source;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SourceBean> getSource() {
        return source;
    }

    public void setSource(List<SourceBean> source) {
        this.source = source;
    }

    /**
     * Stores each value exactly as given to its setter; nothing here checks that a start date
     * comes before its end date or that prices are numeric.
     */
    public static class SourceBean implements Serializable {

        private String CardNo;
        private String RuleId;
        private String Name;
        private String CouponCode;
        private String UserId;
        private String CouponsType;
        private String ShopId;
        private String ShopName;
        /**
         * The prices are Strings, so comparing them directly is lexical: "100" sorts before "20".
         * Parse them before comparing against a limit.
         */
        private String CouponPrice;
        private String LimitPrice;
        /**
         * Dates are raw Strings, and string order matches date order only if both use the same
         * zero-padded format.
         */
        private String StartDate;
        private String EndDate;
        private String Image;
        /**
         * Count is a String too, so it needs Integer.parseInt, which throws on an empty or
         * non-numeric value.
         */
        private String Count;

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }

        public String getRuleId() {
            return RuleId;
        }

        public void setRuleId(String ruleId) {
            RuleId = ruleId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String couponCode) {
            CouponCode = couponCode;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getCouponsType() {
            return CouponsType;
        }

        public void setCouponsType(String couponsType) {
            CouponsType = couponsType;
        }

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String shopId) {
            ShopId = shopId;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getCouponPrice() {
            return CouponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            CouponPrice = couponPrice;
        }

        public String getLimitPrice() {
            return LimitPrice;
        }

        public void setLimitPrice(String limitPrice) {
            LimitPrice = limitPrice;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

    }
}
