/*
 * Withdraws commission to a bank card. onCreate asks GetUserInfo for the current share money and
 * shows it, while the form collects amount, holder name, bank name, card number and phone. Submit
 * sends all five as trimmed text to ApplyGetMoney. A successful post toasts and closes the page,
 * server failures toast their info, and every outcome cancels the loading dialog.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserIn;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 佣金提现：显示可提现的佣金，填写金额、持卡人、开户行、卡号和手机号后申请
 */
public class GetCashActivity extends BaseActivity implements View.OnClickListener {
	private EditText money;
	private EditText people;
	private EditText bankName;
	private EditText bankCard;
	private EditText phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_cash);
		showShareMoney((TextView) findViewById(R.id.activity_get_cash_total_money));
		money = (EditText) findViewById(R.id.activity_get_cash_money);
		people = (EditText) findViewById(R.id.activity_get_cash_people);
		bankName = (EditText) findViewById(R.id.activity_get_cash_bank_name);
		bankCard = (EditText) findViewById(R.id.activity_get_cash_bank_card);
		phone = (EditText) findViewById(R.id.activity_get_cash_phone);
		findViewById(R.id.activity_get_cash_back).setOnClickListener(this);
		findViewById(R.id.activity_get_cash_submit).setOnClickListener(this);
	}

	/**
	 * A fresh header map per request, reading the token current at that time.
	 */
	private Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		return headers;
	}

	/** 显示现在的佣金（登录时的佣金可能已转入余额） */
	private void showShareMoney(final TextView total) {
		// Sent with no params and no loading dialog; if it fails, the total keeps its layout text.
		VolleyHttpClient.getInstance(this).get(Constant.GetUserInfo, null, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				UserIn userIn = new Gson().fromJson(response.getData(), UserIn.class);
				if (userIn != null && userIn.getSource() != null) {
					// Set only when the data parses to a non-null source.
					total.setText(userIn.getSource().getShareMoney());
				}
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

	/**
	 * Shared by validation and submit, so both see the same trimmed value.
	 */
	private static String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Every registered view other than submit is the back arrow, which finishes.
		if (v.getId() != R.id.activity_get_cash_submit) {
			finish();
		} else if (text(money).length() == 0 || text(people).length() == 0 || text(bankName).length() == 0
				|| text(bankCard).length() == 0 || text(phone).length() == 0) {
			// The only check is that each field is non-empty after trimming; the amount and card
			// number are sent as typed.
			ToastUtils.showToast(this, "请填写完整的提现信息");
		} else {
			submit();
		}
	}

	private void submit() {
		// The dialog is shown before the post and cancelled by whichever callback runs.
		getlDialog().show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("money", text(money));
		params.put("name", text(people));
		params.put("bankName", text(bankName));
		params.put("bankCard", text(bankCard));
		params.put("phone", text(phone));
		VolleyHttpClient.getInstance(this).post(Constant.ApplyGetMoney, params, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				getlDialog().cancel();
				ToastUtils.showToast(GetCashActivity.this, "提现申请已提交");
				// No result is set for the caller.
				finish();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(GetCashActivity.this, response.getInfo());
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
