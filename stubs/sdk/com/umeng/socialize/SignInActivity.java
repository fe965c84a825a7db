/*
 * Stand-in for the QQ or WeChat app that a sign-in opens (see UMShareAPI): it gives back the
 * account UMShareAPI chose, or cancel when there is none, and closes.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent().putExtras(getIntent());
        setResult(getIntent().hasExtra("account") ? RESULT_OK : RESULT_CANCELED, answer);
        finish();
    }
}
