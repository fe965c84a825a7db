/*
 * Holds a message string and a list of SourceBean records, each record carrying four text values.
 * The class only stores and returns what it is given; nothing is parsed, checked or copied, and
 * every field reads null until its setter runs. Callers may use the setters and getters in any
 * order.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

public class MoneyInfo {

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

    /**
     * Static, so it can be created as new MoneyInfo.SourceBean() without an outer instance. Only
     * this nested type implements Serializable; the MoneyInfo wrapper does not.
     */
    public static class SourceBean implements Serializable {

        private String MoneyType;
        private String OperateType;
        private String ChangeMoney;
        private String TradingTime;

        public String getMoneyType() {
            return MoneyType;
        }

        public void setMoneyType(String MoneyType) {
            this.MoneyType = MoneyType;
        }

        public String getOperateType() {
            return OperateType;
        }

        public void setOperateType(String OperateType) {
            this.OperateType = OperateType;
        }

        public String getChangeMoney() {
            return ChangeMoney;
        }

        public void setChangeMoney(String ChangeMoney) {
            this.ChangeMoney = ChangeMoney;
        }

        public String getTradingTime() {
            return TradingTime;
        }

        public void setTradingTime(String TradingTime) {
            this.TradingTime = TradingTime;
        }
    }
}
