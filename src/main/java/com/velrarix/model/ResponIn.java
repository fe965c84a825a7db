/*
 * Holds three strings and one ResponInfo object, set and read through plain accessors with no
 * checks or copying.
 */
package com.velrarix.model;

public class ResponIn {
    private String code;
    /**
     * isSuccess is a String, not a boolean, so it can be null and any test on it compares text.
     */
    private String isSuccess;
    private String info;
    private ResponInfo result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ResponInfo getResult() {
        return result;
    }

    public void setResult(ResponInfo result) {
        this.result = result;
    }
}
