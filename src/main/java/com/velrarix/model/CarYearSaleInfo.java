/*
 * Holds a message and a list of SourceBean options, each carrying an Id and a Name. The remaining
 * option fields are typed Object, so callers must check and cast what they read. Only SourceBean
 * implements Serializable, so single options can be passed on with Java serialization but the
 * outer holder cannot.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆款式 信息
 */

public class CarYearSaleInfo {

    private String message;

    /**
     * Null until set; callers check it before iterating.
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
     * Serializing an option succeeds only if the values in its Object fields are themselves
     * Serializable; otherwise Java serialization throws NotSerializableException.
     */
    public static class SourceBean implements Serializable {
        private String Id;
        private String Name;
        /**
         * Typed Object so any value can be stored; nothing here checks its actual type.
         */
        private Object Vehicle;
        private Object ProductID;
        private Object Url;
        private Object Image;
        private Object Src;
        private Object Tires;
        private Object BrandType;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public Object getVehicle() {
            return Vehicle;
        }

        public void setVehicle(Object vehicle) {
            Vehicle = vehicle;
        }

        public Object getProductID() {
            return ProductID;
        }

        public void setProductID(Object ProductID) {
            this.ProductID = ProductID;
        }

        public Object getUrl() {
            return Url;
        }

        public void setUrl(Object Url) {
            this.Url = Url;
        }

        public Object getImage() {
            return Image;
        }

        public void setImage(Object Image) {
            this.Image = Image;
        }

        public Object getSrc() {
            return Src;
        }

        public void setSrc(Object Src) {
            this.Src = Src;
        }

        public Object getTires() {
            return Tires;
        }

        public void setTires(Object Tires) {
            this.Tires = Tires;
        }

        public Object getBrandType() {
            return BrandType;
        }

        public void setBrandType(Object BrandType) {
            this.BrandType = BrandType;
        }
    }
}
