/*
 * Wraps a message string and a list of SourceBean entries, each holding one shop's values in
 * sixteen fields: fifteen strings and one boolean. Both classes implement Serializable. Values are
 * stored and returned as given, with no parsing, checks or copies.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * changing a field stops previously serialized data from reading back.
 */
public class ServiceShopInfo implements Serializable{

    private String message;
    /**
     * The list is kept by reference: getSource returns the same list passed to setSource, or null
     * if none was set.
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
     * Shares its field set with PlanDetialsInfo's ShopShortInfoBean, minus FavorableRate. The two
     * are separate types, so moving data between them needs a field-by-field copy.
     */
    public static class SourceBean implements Serializable{

        private String Id;
        private String Name;
        private String Address;
        private String Logo;
        /**
         * SaleCount, AvgScore, Distance and CommentCount are text, so sorting by them needs
         * parsing first; as strings, "9" sorts after "10".
         */
        private String SaleCount;
        private String AvgScore;
        private String Distance;
        /**
         * Primitive, so it defaults to false and cannot be null. By the JavaBeans rule,
         * isIsHaveCoupon exposes a property named isHaveCoupon.
         */
        private boolean IsHaveCoupon;
        private String Zizhi;
        /**
         * Images is a single string, not a list; nothing here splits it into parts.
         */
        private String Images;
        /**
         * Jingwei, Longitude and Latitude are independent strings; setting one does not update the
         * others.
         */
        private String Jingwei;
        private String Longitude;
        private String Latitude;
        private String BusinessTime;
        private String ContactPhone;
        private String CommentCount;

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

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getSaleCount() {
            return SaleCount;
        }

        public void setSaleCount(String SaleCount) {
            this.SaleCount = SaleCount;
        }

        public String getAvgScore() {
            return AvgScore;
        }

        public void setAvgScore(String AvgScore) {
            this.AvgScore = AvgScore;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public boolean isIsHaveCoupon() {
            return IsHaveCoupon;
        }

        public void setIsHaveCoupon(boolean IsHaveCoupon) {
            this.IsHaveCoupon = IsHaveCoupon;
        }

        public String getZizhi() {
            return Zizhi;
        }

        public void setZizhi(String Zizhi) {
            this.Zizhi = Zizhi;
        }

        public String getImages() {
            return Images;
        }

        public void setImages(String Images) {
            this.Images = Images;
        }

        public String getJingwei() {
            return Jingwei;
        }

        public void setJingwei(String Jingwei) {
            this.Jingwei = Jingwei;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }
    }
}
