/*
 * Holds a message and a list of coupon records, each a SourceBean of twelve String fields for
 * rule, code, user, shop, prices, dates and image. Values pass through plain getters and setters
 * with no parsing, validation or copying. Only the nested SourceBean implements Serializable, so
 * Java serialization of a whole UserCouponInfo throws NotSerializableException while single
 * records can be written.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

public class UserCouponInfo {

    private String message;

    /**
     * Null until setSource runs and stored by reference, so callers should check for null before
     * iterating, and edits to the passed list show through getSource.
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
     * Static, so records can be built without an outer instance; with no serialVersionUID
     * declared, the runtime derives one from the class shape, so adding or renaming a field breaks
     * reading older serialized records.
     */
    public static class SourceBean implements Serializable{
        private String RuleId;
        private String Name;
        private String CouponCode;
        private String UserId;
        private String CouponsType;
        private String ShopId;
        private String ShopName;
        /**
         * Prices stay as text, so a value like "20" must be parsed before any arithmetic or
         * comparison with LimitPrice.
         */
        private String CouponPrice;
        private String LimitPrice;
        private String StartDate;
        private String EndDate;
        private String Image;


        public String getRuleId() {
            return RuleId;
        }

        /**
         * The parameter shares the field's name, so this. is required; without it the field would
         * never be set.
         */
        public void setRuleId(String RuleId) {
            this.RuleId = RuleId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String CouponCode) {
            this.CouponCode = CouponCode;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getCouponsType() {
            return CouponsType;
        }

        public void setCouponsType(String CouponsType) {
            this.CouponsType = CouponsType;
        }

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String ShopId) {
            this.ShopId = ShopId;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getCouponPrice() {
            return CouponPrice;
        }

        public void setCouponPrice(String CouponPrice) {
            this.CouponPrice = CouponPrice;
        }

        public String getLimitPrice() {
            return LimitPrice;
        }

        public void setLimitPrice(String LimitPrice) {
            this.LimitPrice = LimitPrice;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }
    }
}
