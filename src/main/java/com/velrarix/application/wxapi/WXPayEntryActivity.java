/*
 * Receives the payment callback from the WeChat SDK and rebroadcasts its error code inside the app
 * under ACTION_PAY_RESULT, then closes. The screen shows no content of its own.
 */
package com.velrarix.application.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

// 微信支付后回到的页面：把支付结果转给支付页
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	public static final String ACTION_PAY_RESULT = "com.velrarix.application.WX_PAY_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent passes the delivered result to onResp on this activity.
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
	}

	/**
	 * Requests are ignored, and only responses are forwarded.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(ACTION_PAY_RESULT);
		intent.putExtra("errCode", resp.errCode);
		// A local broadcast reaches only receivers in this app. A receiver must already be
		// registered for ACTION_PAY_RESULT, or the result is lost once this screen finishes.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}
}
