package com.velrarix.http;

/**
 * The server's reply envelope: code and isSuccess as text ("200" and "true" on success), info the
 * message, and data the payload as JSON text (a plain string payload is given as it is).
 */
public class BaseResponse {
    private String code;
    private String isSuccess;
    private String info;
    private String data;

    public BaseResponse(String code, String isSuccess, String info, String data) {
        this.code = code;
        this.isSuccess = isSuccess;
        this.info = info;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
