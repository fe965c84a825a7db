/*
 * Stand-in for the UnionPay SDK (billing, not rebuilt): no payment is made here, so startPay opens
 * uppay.PayActivity, which answers the calling screen's onActivityResult with "pay_result" cancel.
 * Only a test's own call to setPaid makes it answer success.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    private static boolean paid;

    /** For tests only: whether the payments started from now on are paid. */
    public static void setPaid(boolean paid) {
        UPPayAssistEx.paid = paid;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("pay_result", paid ? "success" : "cancel");
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
