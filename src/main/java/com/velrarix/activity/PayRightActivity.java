/*
 * Decides from the extras what is being paid: an order, a card, or neither for a top-up. That
 * choice sets the shown total, which inputs are visible, the request parameters and what follows
 * success. On submit, the page either asks the server to charge the balance or fetches parameters
 * for the selected channel and launches WeChat, UnionPay or Alipay. Results return three ways:
 * Alipay's return value, UnionPay through onActivityResult and WeChat as a local broadcast, and
 * all three go through payResult.
 */
package com.velrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.application.wxapi.WXPayEntryActivity;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.AlipayInfo;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.StoreServiceInfoInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：为订单（extra "orderInfo"）付款、购买会员卡（extra "myCard"），或不带参数时为余额充值。
 * 勾选余额时由服务器从余额扣款，否则向服务器取所选支付宝、微信或银联的支付参数后调起它。
 */
public class PayRightActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * When non-null, this wins over myCard everywhere: in the total, in params and in paySuccess.
	 */
	private OrderInfo orderInfo;
	/**
	 * Used only when orderInfo is null; if both are null, the page is a balance top-up.
	 */
	private StoreServiceInfoInfo myCard;
	private CheckBox useBalance;
	private EditText rechargeMoney;
	private RadioGroup choosePay;
	// 微信支付的结果由 WXPayEntryActivity 转来
	private final BroadcastReceiver weixinResult = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An errCode of 0 counts as paid; a missing extra defaults to -1, and like any nonzero
			// code it shows the unfinished toast.
			payResult(intent.getIntExtra("errCode", -1) == 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_submit);
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		myCard = (StoreServiceInfoInfo) getIntent().getSerializableExtra("myCard");
		useBalance = (CheckBox) findViewById(R.id.activity_pay_submit_use_balance);
		rechargeMoney = (EditText) findViewById(R.id.activity_pay_submit_recharge_money);
		choosePay = (RadioGroup) findViewById(R.id.activity_pay_submit_choose_pay);
		TextView total = (TextView) findViewById(R.id.activity_pay_submit_total_money);
		if (orderInfo != null) {
			total.setText("¥" + orderInfo.getPrice());
		} else if (myCard != null) {
			total.setText("¥" + myCard.getPrice());
		}
		// 充值时填写金额，且不能用余额付
		rechargeMoney.setVisibility(orderInfo == null && myCard == null ? View.VISIBLE : View.GONE);
		useBalance.setVisibility(orderInfo == null && myCard == null ? View.GONE : View.VISIBLE);
		findViewById(R.id.activity_pay_submit_back).setOnClickListener(this);
		findViewById(R.id.activity_pay_submit_submit).setOnClickListener(this);
		// Registered from creation until onDestroy, so a WeChat result arriving while another
		// screen is on top is still handled.
		LocalBroadcastManager.getInstance(this).registerReceiver(weixinResult, new IntentFilter(WXPayEntryActivity.ACTION_PAY_RESULT));
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; without it the broadcast manager would keep a
		// reference to this finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinResult);
		super.onDestroy();
	}

	// 银联支付的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only intents carrying pay_result are handled, and requestCode is not checked; "success"
		// in any letter case counts as paid, and any other value shows the unfinished toast.
		if (data != null && data.getStringExtra("pay_result") != null) {
			payResult("success".equalsIgnoreCase(data.getStringExtra("pay_result")));
		}
	}

	private Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		// The token is read on every call, so Constant.userInfo must stay set while this page is
		// open.
		headers.put("Token", Constant.userInfo.getToken());
		return headers;
	}

	/** 订单号、会员卡或充值金额，说明要付的是什么 */
	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		if (orderInfo != null) {
			params.put("orderId", orderInfo.getId());
		} else if (myCard != null) {
			params.put("cardId", String.valueOf(myCard.getId()));
		} else {
			// For a top-up, the trimmed text is sent as typed; onClick has already rejected an
			// empty field before either payment path runs.
			params.put("money", rechargeMoney.getText().toString().trim());
		}
		return params;
	}

	@Override
	public void onClick(View v) {
		// The only other registered view is the back button, so any click that is not submit
		// closes the page.
		if (v.getId() != R.id.activity_pay_submit_submit) {
			finish();
		} else if (orderInfo == null && myCard == null && rechargeMoney.getText().toString().trim().length() == 0) {
			ToastUtils.showToast(this, "请输入充值金额");
		} else if (useBalance.isChecked()) {
			payByBalance();
		} else {
			// Passes the selected button id; with nothing selected this is -1, which payOnline
			// treats as Alipay.
			payOnline(choosePay.getCheckedRadioButtonId());
		}
	}

	private void payByBalance() {
		getlDialog().show();
		Map<String, String> params = params();
		// This request differs from the online path only by this field and by being posted to
		// EditPayType.
		params.put("payType", "0");
		VolleyHttpClient.getInstance(this).post(Constant.EditPayType, params, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Any success reply counts as paid; its body is not read.
				getlDialog().cancel();
				paySuccess();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(PayRightActivity.this, response.getInfo());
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

	/** 向服务器取所选方式（way 为选中的按钮）的支付参数，再调起它 */
	private void payOnline(final int way) {
		getlDialog().show();
		// The WeChat button selects GetTencentParams, the UnionPay button selects GetUnionPay, and
		// any other id, including -1, falls to GetAliParams.
		String url = way == R.id.activity_pay_submit_wei ? Constant.GetTencentParams
				: way == R.id.activity_pay_submit_unpay ? Constant.GetUnionPay : Constant.GetAliParams;
		VolleyHttpClient.getInstance(this).get(url, params(), headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				getlDialog().cancel();
				AlipayInfo alipayInfo = new Gson().fromJson(response.getData(), new TypeToken<AlipayInfo>() {
				}.getType());
				// All three channels take their launch parameters from the same Extra_Param field,
				// parsed through the AlipayInfo model.
				String payParam = alipayInfo.getSource().getExtra_Param();
				if (way == R.id.activity_pay_submit_wei) {
					// WeChat reports back later through the broadcast handled by weixinResult, not
					// here.
					payByWeixin(payParam);
				} else if (way == R.id.activity_pay_submit_unpay) {
					// The outcome arrives later in onActivityResult rather than from this call.
					UPPayAssistEx.startPay(PayRightActivity.this, null, null, payParam, "00");
				} else {
					// payV2 returns only once the Alipay flow has ended, so its result is checked
					// right here; any resultStatus other than "9000" counts as not paid.
					Map<String, String> result = new PayTask(PayRightActivity.this).payV2(payParam, true);
					payResult("9000".equals(result.get("resultStatus")));
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(PayRightActivity.this, response.getInfo());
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

	/** 微信支付：payParam 是服务器给的微信支付参数（JSON） */
	private void payByWeixin(String payParam) {
		// All seven keys below must be present; Gson's get returns null for a missing key, and the
		// following getAsString would then throw.
		JsonObject json = JsonParser.parseString(payParam).getAsJsonObject();
		PayReq req = new PayReq();
		req.appId = json.get("appid").getAsString();
		req.partnerId = json.get("partnerid").getAsString();
		req.prepayId = json.get("prepayid").getAsString();
		req.packageValue = json.get("package").getAsString();
		req.nonceStr = json.get("noncestr").getAsString();
		req.timeStamp = json.get("timestamp").getAsString();
		req.sign = json.get("sign").getAsString();
		// The app id from the server reply is used both to create and to register the API before
		// the request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
		api.registerApp(req.appId);
		api.sendReq(req);
	}

	private void payResult(boolean paid) {
		// A false result only shows a toast and leaves the page open, so the user can submit
		// again.
		if (paid) {
			paySuccess();
		} else {
			ToastUtils.showToast(this, "支付未完成");
		}
	}

	/** 订单付款后打开支付成功页，买卡和充值成功后提示并返回 */
	private void paySuccess() {
		if (orderInfo != null) {
			Intent intent = new Intent(this, PaySuccessActivity.class);
			intent.putExtra("orderInfo", orderInfo);
			startActivity(intent);
		} else {
			ToastUtils.showToast(this, "支付成功");
		}
		// Runs after both branches, so this page leaves the stack once payment succeeds; for an
		// order, the success page takes its place.
		finish();
	}
}
