/*
 * Sends a form request through Volley and turns the JSON reply into a BaseResponse. Volley calls
 * getParams and getHeaders while it builds the request. It then calls parseNetworkResponse on a
 * worker thread, and deliverResponse with the parsed result. A reply that is not a JSON object, or
 * any failure while decoding, becomes a ParseError for the error listener.
 */
package com.velrarix.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.Map;

/**
 * A Volley request whose body, when it is sent, is the form params and whose reply is read into a
 * BaseResponse.
 */
public class BaseRequest extends Request<BaseResponse> {
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final Response.Listener<BaseResponse> listener;

    public BaseRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                       Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.headers = headers;
        this.listener = listener;
        // the same address answers each user by the Token header, so no reply is kept to reuse
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is returned as given. Volley encodes it into the body only for methods that
        // carry one, such as POST.
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map becomes an empty one, so no extra headers are added.
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<BaseResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and is UTF-8 if that header names
            // none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // getAsJsonObject throws on a top-level array or primitive, and the catch below turns
            // that into a ParseError.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            BaseResponse baseResponse = new BaseResponse(text(json.get("code")), text(json.get("isSuccess")),
                    text(json.get("info")), text(json.get("data")));
            return Response.success(baseResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * A missing key or a JSON null gives null. A string, number or boolean gives its text, so 200
     * becomes "200" and true becomes "true". An object or array gives its JSON text, such as
     * {"a":1}.
     */
    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    @Override
    protected void deliverResponse(BaseResponse response) {
        listener.onResponse(response);
    }
}
