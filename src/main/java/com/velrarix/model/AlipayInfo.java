/*
 * Holds a payment result: a message string and one SourceBean with the payment record's fields.
 * Every field is private and reached through plain getters and setters, with no checks or
 * conversion. Money is held as a String while DeliveryMoney is a double, so any sum of the two
 * needs Money parsed first.
 */
package com.velrarix.model;

/**
 * 支付信息
 */

public class AlipayInfo {

    private String message;

    /**
     * Stays null until set, so callers must check it before reading the record's fields.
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
     * One payment record; it carries no logic beyond storing each value exactly as given to its
     * setter.
     */
    public static class SourceBean {
        /**
         * The boolean and int fields default to false and 0 when never set, whereas the String
         * fields stay null.
         */
        private boolean IsPay;
        private int PayType;
        private String Extra_Param;
        private String SerialNumber;
        private String TradeNo;
        private String Id;
        private String Type;
        private String Subject;
        private int UserId;
        private boolean IsDel;
        private String OrderNo;
        private String PayTools;
        private String CreateTime;
        private String PayTime;
        /**
         * The only floating-point field; it is held as a double, so it is subject to binary
         * rounding, unlike the String Money.
         */
        private double DeliveryMoney;
        private String Money;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            SerialNumber = serialNumber;
        }

        public String getTradeNo() {
            return TradeNo;
        }

        public void setTradeNo(String tradeNo) {
            TradeNo = tradeNo;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String money) {
            Money = money;
        }

        public String getExtra_Param() {
            return Extra_Param;
        }

        public void setExtra_Param(String extra_Param) {
            Extra_Param = extra_Param;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }

        public String getPayTools() {
            return PayTools;
        }

        public void setPayTools(String payTools) {
            PayTools = payTools;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        /**
         * Getter for IsPay; IsDel follows the same isIs pattern.
         */
        public boolean isIsPay() {
            return IsPay;
        }

        public void setIsPay(boolean isPay) {
            IsPay = isPay;
        }

        public boolean isIsDel() {
            return IsDel;
        }

        public void setIsDel(boolean isDel) {
            IsDel = isDel;
        }

        public int getPayType() {
            return PayType;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public double getDeliveryMoney() {
            return DeliveryMoney;
        }

        public void setDeliveryMoney(double deliveryMoney) {
            DeliveryMoney = deliveryMoney;
        }

    }
}
