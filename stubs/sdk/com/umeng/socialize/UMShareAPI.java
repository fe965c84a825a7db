/*
 * Stand-in for Umeng sign-in (a sign-in service, not rebuilt). An authorisation opens the
 * platform's sign-in app (SignInActivity here), whose answer comes back to the calling screen's
 * onActivityResult, which hands it to onActivityResult here. With no QQ or WeChat app to sign in
 * through, that answer is cancel, unless a test's own call to setAccount has given the platform
 * an account: then the authorisation and the profile both complete with it.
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
    /** The request code of the sign-in app's screen. */
    private static final int REQUEST_SIGN_IN = 11;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<SHARE_MEDIA, Map<String, String>>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA signingIn;
    private UMAuthListener signInListener;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** For tests only: the account that signing in with platform gives, or null for none. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        accounts.put(platform, account);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signingIn = platform;
        signInListener = listener;
        Intent intent = new Intent(activity, SignInActivity.class);
        if (accounts.get(platform) != null) {
            intent.putExtra("account", new HashMap<String, String>(accounts.get(platform)));
        }
        activity.startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = accounts.get(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer(platform, ACTION_GET_PROFILE, listener, account);
            }
        });
    }

    /** The sign-in app's answer, as the calling screen received it. */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN_IN && signInListener != null) {
            UMAuthListener listener = signInListener;
            signInListener = null;
            answer(signingIn, ACTION_AUTHORIZE, listener, resultCode == Activity.RESULT_OK
                    ? (Map<String, String>) data.getSerializableExtra("account") : null);
        }
    }

    private static void answer(SHARE_MEDIA platform, int action, UMAuthListener listener, Map<String, String> account) {
        if (account == null) {
            listener.onCancel(platform, action);
        } else {
            listener.onComplete(platform, action, new HashMap<String, String>(account));
        }
    }
}
