/*
 * Carries a reply's numeric code, success flag, message and orders. It has no setters, so each
 * field keeps its default (0, false or null) until it is set from outside.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A reply read through loopj: code and isSuccess, info, and the orders in result.
 */
public class AnsyResponse implements Serializable {
    private int code;
    private boolean isSuccess;
    private String info;
    private ResultBean result;
    /**
     * A second order list beside result.source. The two are separate and either may be null.
     */
    private List<OrderInfo> list;

    public int getCode() {
        return code;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getInfo() {
        return info;
    }

    public ResultBean getResult() {
        return result;
    }

    public List<OrderInfo> getList() {
        return list;
    }

    /**
     * Wraps the orders one level down, so reading them goes through getResult().getSource().
     */
    public static class ResultBean implements Serializable {
        private List<OrderInfo> source;

        public List<OrderInfo> getSource() {
            return source;
        }
    }
}
