/*
 * Stand-in for the WeChat SDK (billing, not rebuilt): no WeChat pays here, so a payment sent with
 * sendReq comes back, as WeChat brings it back, to the app's wxapi.WXPayEntryActivity unpaid (errCode
 * -2, the user left it). Only a test's own call to setPaid makes it come back paid (errCode 0).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static boolean paid;

    /** For tests only: whether the payments sent from now on are paid. */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("errCode", paid ? 0 : -2);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
