/*
 * Stand-in for the Alipay SDK (billing, not rebuilt): a payment is never made here, so payV2
 * answers unpaid (resultStatus 6001, the user left the payment). Only a test's own call to
 * setPaid makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;
    private static String lastOrder;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the payments asked for from now on are paid. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /** For tests only: the order string the last payment was asked with, which names its trade (out_trade_no). */
    public static String lastOrder() {
        return lastOrder;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrder = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
