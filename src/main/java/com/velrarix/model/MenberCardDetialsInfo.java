/*
 * Holds one card under source rather than a list. The SourceBean carries the card's identity, its
 * use terms, its price and the shop it belongs to, all as read-only text.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * One member card of the user.
 */
public class MenberCardDetialsInfo implements Serializable {
    private SourceBean source;

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String CardNo;
        /**
         * Held as plain text. The field is not transient, so Java serialization writes it out with
         * the rest of the object.
         */
        private String Password;
        private String Name;
        private String Type;
        /**
         * Count and SalePrice are text, so values such as "5" or "99.00" need parsing before any
         * arithmetic.
         */
        private String Count;
        private String Detail;
        private String CanUseDate;
        private String RuleId;
        private String SalePrice;
        private String ShopId;
        private String ShopName;

        public String getId() {
            return Id;
        }

        public String getCardNo() {
            return CardNo;
        }

        public String getPassword() {
            return Password;
        }

        public String getName() {
            return Name;
        }

        public String getType() {
            return Type;
        }

        public String getCount() {
            return Count;
        }

        public String getDetail() {
            return Detail;
        }

        public String getCanUseDate() {
            return CanUseDate;
        }

        public String getRuleId() {
            return RuleId;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public String getShopId() {
            return ShopId;
        }

        public String getShopName() {
            return ShopName;
        }
    }
}
