/*
 * Holds one order in full as a single SourceBean: ids, state, time, check code, remark, money
 * figures as strings, the car and shop as nested beans, and the list of goods. No field has a
 * setter, so instances are only filled from outside and then read. The goods type adds nothing to
 * OrderListInfo's good, so a full order and an order list share the same name, image, price and
 * count getters.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the user, in full.
 */
public class OrderListDetialsInfo implements Serializable {
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String OrderId;
        private String OrderNo;
        private String OrderState;
        private String CreateTime;
        private String CheckCode;
        private String ProjectType;
        private String Remark;
        private String TotalMoney;
        /**
         * PayMoney is stored apart from TotalMoney; nothing here relates the two, so any
         * difference between them comes from the data.
         */
        private String PayMoney;
        private String UserBalance;
        private String UserCouponPrice;
        private String HongBaoCount;
        /**
         * CarInfo and ShopInfo are null unless filled, so check them before calling their getters.
         */
        private CarInfoBean CarInfo;
        private ShopInfoBean ShopInfo;
        /**
         * Each element is this file's own subclass, so it can also be passed wherever
         * OrderListInfo's GoodListBean is expected.
         */
        private List<GoodListBean> GoodList;

        public String getOrderId() {
            return OrderId;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public String getOrderState() {
            return OrderState;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getCheckCode() {
            return CheckCode;
        }

        public String getProjectType() {
            return ProjectType;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public String getPayMoney() {
            return PayMoney;
        }

        public String getUserBalance() {
            return UserBalance;
        }

        public String getUserCouponPrice() {
            return UserCouponPrice;
        }

        public String getHongBaoCount() {
            return HongBaoCount;
        }

        public CarInfoBean getCarInfo() {
            return CarInfo;
        }

        public ShopInfoBean getShopInfo() {
            return ShopInfo;
        }

        public List<GoodListBean> getGoodList() {
            return GoodList;
        }

        /** A good of the order, as the order lists read it. */
        public static class GoodListBean extends OrderListInfo.SourceBean.GoodListBean {
        }

        public static class CarInfoBean implements Serializable {
            private String Logo;
            private String CarCardNo;
            private String Name;

            public String getLogo() {
                return Logo;
            }

            public String getCarCardNo() {
                return CarCardNo;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * Latitude and Longitude are strings, so map or distance code must parse them; a null or
         * empty value makes Double.parseDouble throw.
         */
        public static class ShopInfoBean implements Serializable {
            private String ShopName;
            private String Address;
            private String Latitude;
            private String Longitude;
            private String ShopPhone;
            private String ZizhiImage;

            public String getShopName() {
                return ShopName;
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

            public String getShopPhone() {
                return ShopPhone;
            }

            public String getZizhiImage() {
                return ZizhiImage;
            }
        }
    }
}
