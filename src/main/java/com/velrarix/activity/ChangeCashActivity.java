/*
 * Lets the user move part of their share money into their account balance. getUserInfoDetail GETs
 * the user record with the login token, keeps the share money in money1 and shows it to two
 * decimals. On submit the typed amount must be non-empty, numeric, not negative and not above
 * money1 before sendData sends it to the balance-change endpoint. A response whose isSuccess is
 * "true" shows the success dialog, whose confirm button closes the screen. Any other reply shows
 * the failure dialog and the server's message.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserIn;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseValueOf")
public class ChangeCashActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private TextView shareMoney;
	private EditText money;
	private TextView submit;

	/**
	 * Stays 0.0 until the user info arrives or if that request fails, so meanwhile any amount
	 * above zero is refused as too large.
	 */
	private double money1;

	private LayoutDialog dialog;
	private LayoutDialog dialog1;

	/**
	 * The pattern always shows two decimals: 12.5 is shown as "12.50" and 3 as "3.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_cash);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.activity_change_cash_back);
		shareMoney = (TextView) findViewById(R.id.activity_change_cash_tv_money);
		money = (EditText) findViewById(R.id.activity_change_cash_tv_input_miney);
		submit = (TextView) findViewById(R.id.activity_change_cash_submit);

		// Both dialogs are built once here and reused for every submit.
		dialog = new LayoutDialog(this, "申请转入余额成功，请耐心等待", "", "确定", "取消");
		dialog1 = new LayoutDialog(this, "申请转入余额失败", "", "确定", "取消");
	}

	private void setData() {
		getUserInfoDetail();
	}

	private void setListener() {
		submit.setOnClickListener(this);
		back.setOnClickListener(this);

		// Only the success dialog's confirm button closes the screen; the other three handlers do
		// nothing here.
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {

			}
		});
		dialog1.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {

			}
		});
		dialog1.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_change_cash_back:
			finish();
			break;
		case R.id.activity_change_cash_submit:
			String Money = money.getText().toString().trim();
			if (Money != null && !"".equals(Money)) {
				// Text that does not parse as a number is refused like an empty input.
				Double inputDouble;
				try {
					inputDouble = Double.valueOf(Money);
				} catch (NumberFormatException e) {
					ToastUtils.showToast(ChangeCashActivity.this, "请填写转入金额");
					break;
				}
				// Written as a negated >= so NaN is also rejected, because every comparison with
				// NaN is false: "NaN" parses through Double.valueOf and fails here, as does "-1".
				if (!(inputDouble >= 0)) {
					ToastUtils.showToast(ChangeCashActivity.this, "请填写转入金额");
				} else if (inputDouble > money1) {
					ToastUtils.showToast(ChangeCashActivity.this, "转换金额大于账户佣金余额");
				} else {
					// The trimmed text is sent as typed.
					sendData(Money);
				}
			} else {
				ToastUtils.showToast(ChangeCashActivity.this, "请填写转入金额");
			}
			break;
		default:
			break;
		}
	}

	public void getUserInfoDetail() {
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(ChangeCashActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		// No query parameters are passed; the user is identified only by the Token header.
		volleyClient.get(Constant.GetUserInfo, null, headers, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						UserIn userInfos = new Gson().fromJson(
								response.getData(), new TypeToken<UserIn>() {
								}.getType());
						if (userInfos != null && userInfos.getSource() != null) {
							// The share money comes back as a value that is parsed into a double
							// here, and the same number both feeds the display and caps later
							// submits.
							money1 = Double.valueOf(userInfos.getSource()
									.getShareMoney());
							shareMoney.setText(df.format(money1) + "元");
						}
						getlDialog().cancel();
					}

					// Fail and error are ignored, so the shown amount and money1 keep their
					// previous values.
					@Override
					public void onRequestFail(BaseResponse response) {
					}

					@Override
					public void onRequestError(String code, String msg) {
					}

					@Override
					public void onPreRequest() {

					}
				});
	}

	public void sendData(String Money) {
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(ChangeCashActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		// The amount goes as a query parameter of a GET request, not in a request body.
		params.put("money", Money);
		volleyClient.get(Constant.ChangeBalance, params, headers, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						// Success is judged by the string "true" in isSuccess, not by the HTTP
						// outcome; a request that reaches the server but is refused lands in the
						// else branch.
						if ("true".equals(response.getIsSuccess())) {
							dialog.show();
						} else {
							dialog1.show();
							// The server's message is toasted on top of the failure dialog only
							// when it is non-null.
							if (response.getInfo() != null) {
								ToastUtils.showToast(ChangeCashActivity.this,
										response.getInfo());
							}
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
					}

					@Override
					public void onRequestError(String code, String msg) {
					}

					@Override
					public void onPreRequest() {

					}
				});
	}
}
