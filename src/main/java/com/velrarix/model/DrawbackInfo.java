/*
 * Holds a refund request result: a message plus one SourceBean with the order id, order state,
 * apply time and apply comment, all Strings stored as given.
 */
package com.velrarix.model;

/**
 * 退款信息
 */

public class DrawbackInfo {

    private String message;

    /**
     * Stays null until set, so callers check it before reading any refund field.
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

    public static class SourceBean {
        private String OrderId;
        /**
         * The state and time are raw Strings that are neither parsed nor validated here, so their
         * format is whatever the setter received.
         */
        private String OrderState;
        private String ApplyTime;
        private String ApplyComment;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setOrderState(String orderState) {
            OrderState = orderState;
        }

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String applyTime) {
            ApplyTime = applyTime;
        }

        public String getApplyComment() {
            return ApplyComment;
        }

        public void setApplyComment(String applyComment) {
            ApplyComment = applyComment;
        }
    }
}
