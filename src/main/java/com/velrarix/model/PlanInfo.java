/*
 * Wraps a message string and a list of SourceBean entries, each holding package values alongside
 * shop values in one flat record. Both the wrapper and the entry type implement Serializable. The
 * list is stored by reference, so edits made through getSource change the held list. Nothing is
 * computed or checked; strings start as null, ints as 0 and the boolean as false.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from each class's shape. Field
 * changes stop earlier serialized instances from reading back.
 */
public class PlanInfo implements Serializable{

    private String message;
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

    public static class SourceBean implements Serializable{

        /**
         * PackageID is an int here, while PlanDetialsInfo's PackageBean keeps it as a String. An
         * unset entry reads 0 rather than null, and comparing the two means converting, e.g.
         * String.valueOf(7) to match "7".
         */
        private int PackageID;
        private String PackageName;
        private String PackageImage;
        /**
         * RealPrice and MarketPrice are text, so any comparison between them needs parsing first;
         * as strings, "9" sorts after "10".
         */
        private String RealPrice;
        private String MarketPrice;
        private String SaleCount;
        private boolean IsHot;
        private String ShopID;
        private String ShopName;
        private String Zizhi;
        private String ZizhiImages;
        private String Jingwei;
        private String Distance;

        /**
         * number is a separate int with no link to the other fields; it starts at 0 and only
         * changes through setNumber.
         */
        private int number;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPackageID() {
            return PackageID;
        }

        /**
         * The parameter packageID differs in case from the field PackageID, so the unqualified
         * assignment reaches the field.
         */
        public void setPackageID(int packageID) {
            PackageID = packageID;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        public String getPackageImage() {
            return PackageImage;
        }

        public void setPackageImage(String PackageImage) {
            this.PackageImage = PackageImage;
        }

        public String getRealPrice() {
            return RealPrice;
        }

        public void setRealPrice(String RealPrice) {
            this.RealPrice = RealPrice;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public String getSaleCount() {
            return SaleCount;
        }

        public void setSaleCount(String SaleCount) {
            this.SaleCount = SaleCount;
        }

        public boolean isIsHot() {
            return IsHot;
        }

        public void setIsHot(boolean IsHot) {
            this.IsHot = IsHot;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getZizhi() {
            return Zizhi;
        }

        public void setZizhi(String Zizhi) {
            this.Zizhi = Zizhi;
        }

        public String getZizhiImages() {
            return ZizhiImages;
        }

        public void setZizhiImages(String ZizhiImages) {
            this.ZizhiImages = ZizhiImages;
        }

        public String getJingwei() {
            return Jingwei;
        }

        public void setJingwei(String Jingwei) {
            this.Jingwei = Jingwei;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }
    }
}
