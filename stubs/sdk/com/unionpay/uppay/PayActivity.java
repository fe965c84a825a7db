/*
 * Stand-in for the UnionPay SDK (billing, not rebuilt): the pay screen, which gives back the answer
 * UPPayAssistEx chose and closes.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", getIntent().getStringExtra("pay_result")));
        finish();
    }
}
