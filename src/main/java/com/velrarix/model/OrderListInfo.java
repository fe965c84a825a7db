/*
 * Lists the user's orders, each a SourceBean with id, shop name, state, total money and goods, and
 * each good a name, image, price and count, all strings. No field has a setter, so instances are
 * only read after being filled from outside.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The orders of the user.
 */
public class OrderListInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String ShopName;
        private String OrderState;
        private String TotalMoney;
        private List<GoodListBean> GoodList;

        public String getId() {
            return Id;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getOrderState() {
            return OrderState;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public List<GoodListBean> getGoodList() {
            return GoodList;
        }

        /**
         * OrderListDetialsInfo's GoodListBean extends this class, so any change to these fields or
         * getters also changes the goods of a full order.
         */
        public static class GoodListBean implements Serializable {
            private String Name;
            private String GoodImage;
            private String Price;
            private String Count;

            public String getName() {
                return Name;
            }

            public String getGoodImage() {
                return GoodImage;
            }

            public String getPrice() {
                return Price;
            }

            public String getCount() {
                return Count;
            }
        }
    }
}
