/*
 * Wraps a reply in an outer layer of a numeric code, a success flag and an info string, with the
 * actual list under result.source as id and name pairs. Check isIsSuccess or code before reading
 * result, since result and its source are null unless filled.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The plate cities of a province, read through loopj.
 */
public class TrafficCityResponse implements Serializable {
    private int code;
    private boolean isSuccess;
    private String info;
    private ResultBean result;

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

    public static class ResultBean implements Serializable {
        private List<SourceBean> source;

        public List<SourceBean> getSource() {
            return source;
        }

        public static class SourceBean implements Serializable {
            private String Id;
            private String Name;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
