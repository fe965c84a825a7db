/*
 * Holds one shop in full: id, name, images, phone and location, business time, detail, scores and
 * rating, comment count, whether the user has collected it, and two lists of service strings.
 * IsCollection is the only field with a setter, so a screen can flip it locally after a collect or
 * uncollect call while everything else stays as read.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop in full.
 */
public class StoreDetialsInfo implements Serializable {
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String ShopId;
        private String ShopName;
        private String Image;
        /**
         * ImageList, Service and Service2 are null unless filled, so check them before iterating
         * or taking a size.
         */
        private List<String> ImageList;
        private String Phone;
        private String Address;
        private String Latitude;
        private String Longitude;
        private String BusinessTime;
        private String Detail;
        private String AvgScore;
        /**
         * FavorableRate is a double while the scores are strings, so it is the only rating usable
         * in arithmetic without parsing; it is 0.0 when never filled.
         */
        private double FavorableRate;
        private String Stars;
        private String CommentCount;
        private String Score1;
        private String Score2;
        private String Score3;
        private boolean IsCollection;
        /**
         * Service and Service2 stay separate lists; nothing in this class merges them.
         */
        private List<String> Service;
        private List<String> Service2;

        public String getShopId() {
            return ShopId;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getImage() {
            return Image;
        }

        public List<String> getImageList() {
            return ImageList;
        }

        public String getPhone() {
            return Phone;
        }

        public String getAddress() {
            return Address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public String getDetail() {
            return Detail;
        }

        public String getAvgScore() {
            return AvgScore;
        }

        public double getFavorableRate() {
            return FavorableRate;
        }

        public String getStars() {
            return Stars;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public String getScore1() {
            return Score1;
        }

        public String getScore2() {
            return Score2;
        }

        public String getScore3() {
            return Score3;
        }

        public boolean isIsCollection() {
            return IsCollection;
        }

        public void setIsCollection(boolean IsCollection) {
            this.IsCollection = IsCollection;
        }

        public List<String> getService() {
            return Service;
        }

        public List<String> getService2() {
            return Service2;
        }
    }
}
