/*
 * Shows the refund state, reason and apply time of the order passed as "mOrderinfoId". The data is
 * fetched once from RefundInfo in onCreate with the user's Token header; the back view finishes.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.DrawbackInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款进度：订单（extra "mOrderinfoId"）的退款状态、原因和申请时间
 */
public class DrawBackDetialsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_back_detials);
		findViewById(R.id.activty_draw_back_detials_back).setOnClickListener(this);
		Map<String, String> headers = new HashMap<String, String>();
		// The token comes from the global Constant.userInfo at the moment the page opens.
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", getIntent().getStringExtra("mOrderinfoId"));
		// Sent without the loading dialog, so nothing on screen marks the request as running.
		VolleyHttpClient.getInstance(this).get(Constant.RefundInfo, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				DrawbackInfo info = new Gson().fromJson(response.getData(), new TypeToken<DrawbackInfo>() {
				}.getType());
				// The three views are set only when the data parses to a source; otherwise they
				// keep their layout text.
				if (info != null && info.getSource() != null) {
					((TextView) findViewById(R.id.activty_draw_back_detials_statue)).setText(info.getSource().getOrderState());
					((TextView) findViewById(R.id.activty_draw_back_detials_reason)).setText(info.getSource().getApplyComment());
					((TextView) findViewById(R.id.activty_draw_back_detials_time)).setText(info.getSource().getApplyTime());
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					// Server failures show their info when present, while transport errors stay
					// silent.
					ToastUtils.showToast(DrawBackDetialsActivity.this, response.getInfo());
				}
			}

			@Override
			public void onRequestError(String code, String msg) {
			}

			@Override
			public void onPreRequest() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
