/*
 * Wraps a Volley request queue for GET and POST calls and turns their outcomes into
 * RequestListener callbacks. get puts the params in the URL and sends no body params, while post
 * hands them to BaseRequest. request calls onPreRequest at once, then queues a BaseRequest. A
 * parsed response counts as success only when its code is "200" and isSuccess is "true"; Volley
 * errors become a status string and a message. One instance, held in mInstance, is shared and
 * keeps the Context of its first caller.
 */
package com.velrarix.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;
import java.util.Set;

/**
 * 网络请求处理
 */
public class VolleyHttpClient {
    private VolleySingleton volleySingleton;
    private Context mContext;
    /**
     * Created by the first getInstance call and reused afterwards, so contexts passed in later
     * calls are ignored.
     */
    private static VolleyHttpClient mInstance;

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized VolleyHttpClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyHttpClient(context);
        }
        return mInstance;
    }

    public VolleyHttpClient(Context context, boolean isOpen) {
        this.mContext = context;
        this.volleySingleton = VolleySingleton.getInstance(context);
    }

    public VolleyHttpClient(Context context) {
        this.mContext = context;
        this.volleySingleton = VolleySingleton.getInstance(context);
    }

    public void post(String url, Map<String, String> params, Map<String, String> headers, int tag, RequestListener
            listener) {

        request(Request.Method.POST, url, params, headers, tag, listener);
    }

    public void get(String url, Map<String, String> params, Map<String, String> headers, int tag, RequestListener
            listener) {
        // Null params leave the URL unchanged; an empty map also gives the unchanged URL after
        // addParToUrl trims it.
        if (params != null) {
            url = addParToUrl(params, url);
        }
        // Body params are null here because they are already in the query string.
        request(Request.Method.GET, url, null, headers, tag, listener);
    }

    public void request(int method, String url, final Map<String, String> params, final Map<String, String> headers, int
            tag, final RequestListener listener) {
        if (listener != null) {
            // Runs on the caller's thread before the request is built and queued.
            listener.onPreRequest();
        }
        BaseRequest request = new BaseRequest(method, url, params, headers, new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (listener != null) {
                    // Literals are compared first, so a null code or flag goes to onRequestFail
                    // instead of throwing; code "200" with isSuccess "false" also fails.
                    if ("200".equals(response.getCode()) && "true".equals(response.getIsSuccess())) {
                        listener.onRequestSuccess(response);
                    } else {
                        listener.onRequestFail(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                try {
                    String errorMessage;
                    // Stays -1 when no HTTP status is known and is then passed to the listener as
                    // the string "-1".
                    int statusCode = -1;
                    if (errorResponse == null) {
                        errorMessage = "请求服务器出错，错误代码未知";
                    } else {
                        errorMessage = VolleyErrorHelper.getMessage(mContext, errorResponse);
                        if (errorResponse.networkResponse != null) {
                            statusCode = errorResponse.networkResponse.statusCode;
                        }
                    }
                    if (listener != null) {
                        listener.onRequestError(statusCode + "", errorMessage);
                    }
                } catch (Exception e) {
                    // Exceptions thrown here, including any from the listener, are printed and go
                    // no further.
                    e.printStackTrace();
                }
            }
        });
        volleySingleton.addToRequestQueue(request);
    }

    /**
     * Builds url?k1=v1&k2=v2 in the key order of the map. For a HashMap that order is unspecified.
     * Keys and values are percent-encoded. For {"a":"1","b":"2"}, "u?a=1&b=2&" is built and trimmed to
     * "u?a=1&b=2". An empty map gives "u?" and then "u".
     */
    private String addParToUrl(Map<String, String> map, String url) {

        StringBuilder tempParams = new StringBuilder();
        tempParams.append(url + "?");
        Set<String> paramsKeys = map.keySet();
        for (String string : paramsKeys) {
            tempParams.append(Uri.encode(string)).append("=").append(Uri.encode(map.get(string))).append("&");
        }
        // 去掉末尾多余的 "&"（无参数时去掉 "?"）
        String curl = tempParams.substring(0, tempParams.length() - 1);
        return curl;
    }
}
