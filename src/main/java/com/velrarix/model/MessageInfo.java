/*
 * Holds a message and one SourceBean with four int order counters and a flag for new messages.
 * Fields are plain and keep default values until set.
 */
package com.velrarix.model;

/**
 * 消息
 */

public class MessageInfo {

    private String message;

    /**
     * Null until set, so the counters and flag are out of reach until a source is stored.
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
        /**
         * The counters start at 0, so a count that was never set cannot be told apart from a real
         * zero.
         */
        private int OrderCount1;
        private int OrderCount2;
        private int OrderCount3;
        private int OrderCount4;
        /**
         * Defaults to false when never set.
         */
        private boolean HaveNewMessage;

        public int getOrderCount1() {
            return OrderCount1;
        }

        public void setOrderCount1(int orderCount1) {
            OrderCount1 = orderCount1;
        }

        public int getOrderCount2() {
            return OrderCount2;
        }

        public void setOrderCount2(int orderCount2) {
            OrderCount2 = orderCount2;
        }

        public int getOrderCount3() {
            return OrderCount3;
        }

        public void setOrderCount3(int orderCount3) {
            OrderCount3 = orderCount3;
        }

        public int getOrderCount4() {
            return OrderCount4;
        }

        public void setOrderCount4(int orderCount4) {
            OrderCount4 = orderCount4;
        }

        public boolean isHaveNewMessage() {
            return HaveNewMessage;
        }

        public void setHaveNewMessage(boolean haveNewMessage) {
            HaveNewMessage = haveNewMessage;
        }
    }
}
