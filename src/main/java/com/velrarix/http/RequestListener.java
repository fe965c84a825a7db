/*
 * Callbacks from VolleyHttpClient.request: onPreRequest before sending, then success or fail for a
 * parsed response, or error for a Volley error.
 */
package com.velrarix.http;

/**
 * 监听 接口
 */
public interface RequestListener {
    void onPreRequest();

    void onRequestSuccess(BaseResponse response);

    void onRequestFail(BaseResponse response);

    void onRequestError(String statusCode, String errorMsg);
}
