/*
 * Refund request page for the order id passed as "mOrderinfoId". onCreate loads the order through
 * GetOrderInfo and fills in the order number, project type, shop name, paid money and user
 * balance. The submit button checks that a reason was typed, then posts orderId and reason to
 * ApplyReturnOrder; success toasts and closes the page. Both requests send the Token header built
 * by headers().
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.OrderListDetialsInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款：显示订单（extra "mOrderinfoId"）的单号、项目、门店和金额，填写原因后提交
 */
public class DrawBackActivity extends BaseActivity implements View.OnClickListener {
	private String orderId;
	private EditText reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_back);
		orderId = getIntent().getStringExtra("mOrderinfoId");
		reason = (EditText) findViewById(R.id.activty_draw_back_et_input_reason);
		findViewById(R.id.activty_draw_back_back).setOnClickListener(this);
		findViewById(R.id.activty_draw_back_submit).setOnClickListener(this);
		getData();
	}

	/**
	 * Built for each request, so it reads the token current at that moment.
	 */
	private Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		return headers;
	}

	/**
	 * Runs without the loading dialog; on failure the fields keep their layout text.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		VolleyHttpClient.getInstance(this).get(Constant.GetOrderInfo, params, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				OrderListDetialsInfo info = new Gson().fromJson(response.getData(), new TypeToken<OrderListDetialsInfo>() {
				}.getType());
				// Nothing is shown when the data parses to null or has no source.
				if (info != null && info.getSource() != null) {
					OrderListDetialsInfo.SourceBean order = info.getSource();
					((TextView) findViewById(R.id.activty_draw_back_order_num)).setText(order.getOrderNo());
					((TextView) findViewById(R.id.activty_draw_back_order_type)).setText(order.getProjectType());
					((TextView) findViewById(R.id.activty_draw_back_order_shop)).setText(order.getShopInfo().getShopName());
					((TextView) findViewById(R.id.activty_draw_back_order_money)).setText(order.getPayMoney());
					((TextView) findViewById(R.id.activty_draw_back_order_balance)).setText(order.getUserBalance());
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(DrawBackActivity.this, response.getInfo());
				}
			}

			// Transport errors leave the page as it is, with no message.
			@Override
			public void onRequestError(String code, String msg) {
			}

			@Override
			public void onPreRequest() {
			}
		});
	}

	private void submit() {
		// The dialog stays up until one of the three result callbacks cancels it.
		getlDialog().show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		// The trimmed reason is sent, the same value the check in onClick tested.
		params.put("reason", reason.getText().toString().trim());
		VolleyHttpClient.getInstance(this).post(Constant.ApplyReturnOrder, params, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				getlDialog().cancel();
				ToastUtils.showToast(DrawBackActivity.this, "退款申请已提交");
				// No result is set, so the caller only sees that the page closed.
				finish();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(DrawBackActivity.this, response.getInfo());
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activty_draw_back_submit:
			// A reason of only spaces counts as empty, and nothing is sent.
			if (reason.getText().toString().trim().length() == 0) {
				ToastUtils.showToast(this, "请填写退款原因");
			} else {
				submit();
			}
			break;
		default:
			// Any other registered view, the back arrow, finishes without submitting.
			finish();
			break;
		}
	}
}
