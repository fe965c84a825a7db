/*
 * Stand-in for Umeng share (a share service, not rebuilt): the screen WeChat returns to after a share; it
 * has nothing to receive and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
