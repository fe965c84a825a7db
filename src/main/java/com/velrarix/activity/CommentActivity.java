/*
 * Lets the user rate an order on three star bars, write text and choose anonymity, then posts it
 * to JudgeOrder with the user's Token header. On success it sets result 100001 carrying
 * "isComment" = "true", opens CommentSucessActivity with the response data, and finishes. Failures
 * only close the loading dialog, with a toast when the server sends info.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.OrderInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价订单：技术、服务态度和门店三项打分，写评价，可匿名；
 * 提交成功后以 100001 返回 "isComment" 并打开评价成功页
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private String orderId;
	private RatingBar technology;
	private RatingBar attitude;
	private RatingBar shop;
	private EditText comment;
	private CheckBox anonymous;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_comment);
		OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		// The order id comes from a serialized "orderInfo" extra when present, otherwise from the
		// plain "mOrderinfoId" string extra.
		orderId = orderInfo != null ? orderInfo.getId() : getIntent().getStringExtra("mOrderinfoId");
		technology = (RatingBar) findViewById(R.id.activty_order_comment_technology_star);
		attitude = (RatingBar) findViewById(R.id.activty_order_comment_attitude_star);
		shop = (RatingBar) findViewById(R.id.activty_order_comment_shop_star);
		comment = (EditText) findViewById(R.id.activty_order_comment_edit_comment);
		anonymous = (CheckBox) findViewById(R.id.activty_order_comment_anonymous_comment);
		findViewById(R.id.activty_order_comment_back).setOnClickListener(this);
		findViewById(R.id.activty_order_comment_submit_comment).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activty_order_comment_submit_comment:
			// Text that is empty after trimming is rejected with a toast, and nothing is sent.
			if (comment.getText().toString().trim().length() == 0) {
				ToastUtils.showToast(this, "请填写评价内容");
			} else {
				submit();
			}
			break;
		default:
			// Every other registered view, the back arrow, just closes the page.
			finish();
			break;
		}
	}

	private void submit() {
		getlDialog().show();
		Map<String, String> headers = new HashMap<String, String>();
		// The token is read from the global Constant.userInfo at submit time.
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		// The int cast truncates a fractional rating, so 3.5 stars is sent as "3".
		params.put("technologyScore", String.valueOf((int) technology.getRating()));
		params.put("attitudeScore", String.valueOf((int) attitude.getRating()));
		params.put("shopScore", String.valueOf((int) shop.getRating()));
		params.put("content", comment.getText().toString().trim());
		params.put("isAnonymous", anonymous.isChecked() ? "1" : "0");
		VolleyHttpClient.getInstance(this).post(Constant.JudgeOrder, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				getlDialog().cancel();
				Intent result = new Intent();
				result.putExtra("isComment", "true");
				// The result is set before finish so the launching activity receives it; the
				// response data is passed on as "jifen" for the success page.
				setResult(100001, result);
				Intent intent = new Intent(CommentActivity.this, CommentSucessActivity.class);
				intent.putExtra("jifen", response.getData());
				startActivity(intent);
				finish();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(CommentActivity.this, response.getInfo());
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String code, String msg) {
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}
		});
	}
}
