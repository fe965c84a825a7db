/*
 * Holds a message and a single vehicle record, the nested SourceBean, whose thirteen String fields
 * include Id, CarCardNo, Name, RoadLength, CityId, CityName, dates and Volume. Unlike
 * UserCouponInfo, source is one object rather than a list. Accessors read and write fields
 * directly, with no parsing or checks, and only the nested record is Serializable.
 */
package com.velrarix.model;

import java.io.Serializable;

public class UserMainCarInfo {
    private String message;
    /**
     * Null until setSource is called; getSource hands back the same instance, so changes made
     * through it are seen by every holder of this object.
     */
    private SourceBean source;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SourceBean getSource() {
        return source;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    /**
     * Serializable with no declared serialVersionUID, so the runtime computes one from the fields
     * and any field change makes older serialized records unreadable.
     */
    public static class SourceBean implements Serializable{


        private String Logo;
        private String Id;
        private String CarCardNo;
        private String Name;
        /**
         * Kept as text like the other fields; code that needs a number must parse it and handle
         * text that does not parse.
         */
        private String RoadLength;
        private String Tire;
        private String CityName;
        private String CityId;
        private String CarFrameNo;
        private String VolumeNo;
        /**
         * Dates are stored exactly as received, so their format is set by whoever calls the
         * setter.
         */
        private String BuyDate;
        private String ProductDate;
        private String Volume;





        public String getVolume() {
            return Volume;
        }

        /**
         * Same-named parameter, so this. is needed to reach the field.
         */
        public void setVolume(String Volume) {
            this.Volume = Volume;
        }

        public String getProductDate() {
            return ProductDate;
        }

        public void setProductDate(String ProductDate) {
            this.ProductDate = ProductDate;
        }

        public String getBuyDate() {
            return BuyDate;
        }

        public void setBuyDate(String BuyDate) {
            this.BuyDate = BuyDate;
        }

        public String getVolumeNo() {
            return VolumeNo;
        }

        public void setVolumeNo(String VolumeNo) {
            this.VolumeNo = VolumeNo;
        }

        public String getCarFrameNo() {
            return CarFrameNo;
        }

        public void setCarFrameNo(String CarFrameNo) {
            this.CarFrameNo = CarFrameNo;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public String getTire() {
            return Tire;
        }

        public void setTire(String Tire) {
            this.Tire = Tire;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCarCardNo() {
            return CarCardNo;
        }

        public void setCarCardNo(String CarCardNo) {
            this.CarCardNo = CarCardNo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getRoadLength() {
            return RoadLength;
        }

        public void setRoadLength(String RoadLength) {
            this.RoadLength = RoadLength;
        }
    }
}
