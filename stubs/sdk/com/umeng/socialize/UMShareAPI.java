/*
 * Stand-in for Umeng sign-in (a sign-in service, not rebuilt). With no QQ or WeChat app to sign
 * in through, an authorisation reports cancel, unless a test's own call to setAccount has given
 * the platform an account: then the authorisation and the profile both complete with it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<SHARE_MEDIA, Map<String, String>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** For tests only: the account that signing in with platform gives, or null for none. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        accounts.put(platform, account);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account = accounts.get(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, new HashMap<String, String>(account));
                }
            }
        });
    }
}
