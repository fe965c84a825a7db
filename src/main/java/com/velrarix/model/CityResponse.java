package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The city lookup reply: the cities found are in result.source, the first the one the user is in.
 */
public class CityResponse implements Serializable {
    private String code;
    private String isSuccess;
    private String info;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getInfo() {
        return info;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<CityInfo> source;

        public List<CityInfo> getSource() {
            return source;
        }
    }
}
