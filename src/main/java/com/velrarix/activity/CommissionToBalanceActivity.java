/*
 * Moves an amount of the user's commission into their account balance. getData first fetches the
 * user record and shows its share money with two decimals. The submit button checks only that the
 * amount field is not empty, then opens a confirmation dialog whose confirm button passes the
 * trimmed text to sendData. When that request succeeds, getUserInfoDetail fetches the user record
 * again, copies the new amounts into Constant.userInfo, stores it in preferences and closes the
 * page. The loading dialog shown in sendData stays up across both requests and is cancelled by
 * whichever callback ends the chain.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserInfo;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 佣金转余额页面
 */

public class CommissionToBalanceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Always two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	private Button back;
	private TextView shareMoney;
	private EditText money;
	private TextView submit;
	private LayoutDialog dialog;
	private LayoutDialog successDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_to_balance);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (Button) findViewById(R.id.iv_activity_comm_to_balan_back);
		shareMoney = (TextView) findViewById(R.id.tv_money_share_num);
		money = (EditText) findViewById(R.id.comm_to_banl_shu_ru);
		submit = (TextView) findViewById(R.id.comm_to_balan_step_tv_input);
		// Confirmation dialog; its confirm callback starts the transfer with the amount typed at
		// that moment.
		dialog = new LayoutDialog(this, "", "是否确定提交申请");
		successDialog = new LayoutDialog(this, "", "转入成功");
	}

	private void setData() {
		getData();
	}

	private void setListener() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				// The text is read when confirm is pressed, not when submit was pressed, and is
				// sent as typed apart from trimming.
				String inputMoney = money.getText().toString().trim();
				sendData(inputMoney);
			}

		});
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
			}
		});
		successDialog.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				// Confirming the success dialog closes the page.
				finish();
			}
		});
		successDialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_activity_comm_to_balan_back:
			finish();
			break;
		case R.id.comm_to_balan_step_tv_input:
			String num = money.getText().toString().trim();
			// An empty field shows a toast and the confirmation dialog is not opened.
			if (num == null || num.equals("")) {
				ToastUtils.showToast(CommissionToBalanceActivity.this, "请输入转换金额 ");
			} else {
				dialog.show();
			}
			break;
		}
	}

	private void getData() {
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(CommissionToBalanceActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		// getData needs a logged-in user, since the token and user id are read without a null
		// check.
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", Constant.userInfo.getUserId());
		httpClient.get(Constant.GetUserInfo, params, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				Gson gson = new Gson();
				List<UserInfo> userInfos = gson.fromJson(response.getData(),
						new TypeToken<List<UserInfo>>() {
						}.getType());

					// Only the first record is used; a null or empty list leaves the displayed
					// amount unchanged.
					if (userInfos != null && !userInfos.isEmpty()) {
						String shareMoneyText=userInfos.get(0).getShareMoney();
						// Example: "35.5" is parsed to 35.5 and shown as "¥   35.50", while the
						// unformatted text is what gets stored in Constant.userInfo.
						Double shareMoneyDouble = Double.valueOf(shareMoneyText);
						shareMoney.setText("¥   " + df.format(shareMoneyDouble));
						Constant.userInfo.setShareMoney(shareMoneyText);
					}

				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String httpStatus = response.getCode(), messErr = response.getInfo();
				// A login-expired message clears the in-memory user and the "UserInfo"
				// preferences, but this page stays open and no login screen is started.
				if (messErr != null && "登录已失效，请重新登陆!".equals(messErr)) {
					ToastUtils.showToast(CommissionToBalanceActivity.this, "登录已失效，请重新登录");
					Constant.userInfo = null;
					SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					if (sharedPreferences != null) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.clear();
						editor.commit();
					}
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errCode, String messErr) {
				// Network errors show their message text when one is given.
				if (messErr != null) {
					ToastUtils.showToast(CommissionToBalanceActivity.this, messErr);
				}
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}

		});
	}

	/**
	 * 点击确定的时候向服务器发数据
	 * @param money
	 */
	private void sendData(String money) {
		// The dialog is cancelled by getUserInfoDetail's callbacks once the follow-up request
		// finishes; this request's own callbacks cancel it only when the request fails.
		if (Constant.userInfo == null) {
			// Without a logged-in user the request is not sent and no loading dialog is shown.
			ToastUtils.showToast(CommissionToBalanceActivity.this, "登录已失效，请重新登录");
			return;
		}
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(CommissionToBalanceActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		// Only the amount and the Token header go with this request; no userId parameter is sent.
		params.put("money", money);
		httpClient.get(Constant.ChangeBalance, params, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The loading dialog is not cancelled here; the follow-up request in
				// getUserInfoDetail closes it.
				ToastUtils.showToast(CommissionToBalanceActivity.this, "申请成功");
				// 请求用户信息
				getUserInfoDetail();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String httpStatus = response.getCode(), messErr = response.getInfo();
				if (messErr != null) {
					ToastUtils.showToast(CommissionToBalanceActivity.this, messErr);
				}
				// On failure the server's message is shown, the dialog closes and the page stays
				// open so the amount can be changed and submitted again.
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errCode, String messErr) {
				// Network errors close the dialog without a message.
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}

		});
	}

	/**
	 * 请求用户信息 获取账户余额
	 */
	public void getUserInfoDetail() {
		// In this class it runs only after a successful transfer, while the loading dialog is
		// still showing; every callback cancels the dialog and finishes the activity, so the page
		// closes whatever the outcome.
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(CommissionToBalanceActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", Constant.userInfo.getUserId());
		volleyClient.get(Constant.GetUserInfo, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				Gson gson = new Gson();
				List<UserInfo> userInfos = gson.fromJson(response.getData(),
						new TypeToken<List<UserInfo>>() {
						}.getType());
				Constant.userInfo.setToken(Constant.userInfo.getToken());
				// Money, share money and name are copied from the first record, so this expects
				// the response to hold at least one user.
				Constant.userInfo.setMoney(userInfos.get(0).getMoney());
				Constant.userInfo.setShareMoney(userInfos.get(0).getShareMoney());
				Constant.userInfo.setName(userInfos.get(0).getName());
				// The whole updated user is written as JSON under the "UserInfo" key of the
				// "UserInfo" preferences.
				PreferencesUtils.setStringPreferences("UserInfo", "UserInfo", new Gson().toJson(Constant.userInfo));
				getlDialog().cancel();
				finish();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String httpStatus = response.getCode(), messErr = response.getInfo();
				// A login-expired message also clears the in-memory user and stored preferences,
				// without a toast, before the page closes.
				if (messErr != null && "登录已失效，请重新登陆!".equals(messErr)) {
					Constant.userInfo = null;
					SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					if (sharedPreferences != null) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.clear();
						editor.commit();
					}
				}
				getlDialog().cancel();
				finish();
			}

			@Override
			public void onRequestError(String errCode, String messErr) {
				getlDialog().cancel();
				finish();
			}

			@Override
			public void onPreRequest() {
			}

		});
	}

}
