/*
 * Turns a Volley error into a user-facing message taken from string resources. A timeout is
 * checked first, then server errors (ServerError or AuthFailureError), which are refined by HTTP
 * status, then network errors. Anything else falls back to the generic network message. It reads
 * only the given Context's resources and keeps no state.
 */
package com.velrarix.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.velrarix.application.R;

/**
 * 请求异常处理
 */
public class VolleyErrorHelper {

    public static String getMessage(Context context, VolleyError error) {
        String errorMessage = null;
        if (error instanceof TimeoutError) {
            // A timeout gets the same server_error text as a server status that is not listed.
            errorMessage = context.getResources().getString(R.string.server_error);
        } else if (isServerProblem(error)) {
            errorMessage = handleServerError(context, error);
        } else if (isNetworkProblem(error)) {
            errorMessage = context.getResources().getString(R.string.no_internet);
        } else {
            errorMessage = context.getResources().getString(R.string.network_error);
        }
        return errorMessage;
    }

    private static boolean isNetworkProblem(VolleyError error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(VolleyError error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Context context, VolleyError error) {
        String errorMsg;
        // networkResponse can be null on a server-type error; the method then returns
        // network_error instead of reading a status.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // 401, 404 and 422 each give resourse_error; any other status, such as 500, gives
            // server_error.
            switch (response.statusCode) {
                case 401:
                    errorMsg = context.getResources().getString(R.string.resourse_error);
                    break;
                case 404:
                    errorMsg = context.getResources().getString(R.string.resourse_error);
                    break;
                case 422:
                    errorMsg = context.getResources().getString(R.string.resourse_error);
                    break;
                default:
                    errorMsg = context.getResources().getString(R.string.server_error);
                    break;
            }
        } else {
            errorMsg = context.getResources().getString(R.string.network_error);

        }
        return errorMsg;
    }
}
