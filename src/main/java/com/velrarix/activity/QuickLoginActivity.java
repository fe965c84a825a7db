/*
 * Signs a user in with a phone number and an SMS verification code, optionally linking a QQ or
 * WeChat identity passed in through the launching intent. Tapping the code button sends a signed
 * request for an SMS code and starts a one-second countdown. The countdown is kept in the static
 * Constant.time, so it carries across instances of the screen. Tapping login validates the form
 * and posts the signed login request. A returned access token is then used to fetch the user
 * profile, which is cached globally and in preferences before the screen closes.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.LocalUserInfo;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.LoginInfo;
import com.velrarix.model.ThirdQQInfo;
import com.velrarix.model.ThirdWeixinInfo;
import com.velrarix.model.UserIn;
import com.velrarix.util.JSONUtil;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.util.RandomUtil;
import com.velrarix.util.ShaUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.ProgressButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class QuickLoginActivity extends BaseActivity implements View.OnClickListener {
	/* 返回 */
	private TextView back;

	/* 手机号 */
	private EditText phoneNumber;

	/* 获取验证码 */
	private TextView getIdentifyingCode;

	/* 验证码 */
	private EditText identifyingCode;

	/* 邀请码 */
	private EditText inviteCode;

	/* 登陆 */
	private ProgressButton progressButton;

	/* 同意注册协议 */
	private CheckBox agreeCheck;

	/* 注册协议 */
	private TextView agreeText;

	/* qq用户信息 */
	private ThirdQQInfo qqInfo = null;

	/* 微信用户信息 */
	private ThirdWeixinInfo WXInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_login);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		/* 找实例 */
		qqInfo = (ThirdQQInfo) getIntent().getSerializableExtra("qqInfo");
		WXInfo = (ThirdWeixinInfo) getIntent().getSerializableExtra("wxInfo");
		back = (TextView) findViewById(R.id.iv_activity_quick_login_back);
		phoneNumber = (EditText) findViewById(R.id.et_activity_quick_login_number);
		identifyingCode = (EditText) findViewById(R.id.et_activity_quick_login_identifying_code);
		inviteCode = (EditText) findViewById(R.id.et_activity_quick_login_invite_code);
		agreeCheck = (CheckBox) findViewById(R.id.acitivty_quick_login_check_box_read_info);
		agreeText = (TextView) findViewById(R.id.acitivty_quick_login_check_box_read_text);
		getIdentifyingCode = (TextView) findViewById(R.id.tv_activity_quick_login_get_identifying_code);
		progressButton = (ProgressButton) findViewById(R.id.login_in);
	}

	private void setData() {
		// Constant.time equals MAXTIME when idle, so a smaller value means an earlier screen left
		// a countdown running; it is resumed so the button keeps showing the remaining seconds.
		if (Constant.time < Constant.MAXTIME) {
			countDown();
		}
		progressButton.setButtonText("登录");
	}

	private void setListener() {
		back.setOnClickListener(this);
		getIdentifyingCode.setOnClickListener(this);
		progressButton.setOnClickListener(this);
		phoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only recolours the button once the field is non-empty; clearing the field does
				// not switch it back.
				if (phoneNumber.getText().toString().trim() != null
						&& !"".equals(phoneNumber.getText().toString().trim())) {
					getIdentifyingCode
							.setBackgroundResource(R.color.identifying_code_background_orange);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_activity_quick_login_back:

			finish();
			break;

		case R.id.tv_activity_quick_login_get_identifying_code:
			String phoneNumberStr1 = phoneNumber.getText().toString().trim();
			// A code is requested only when no countdown is running (time back at MAXTIME) and a
			// number was entered; otherwise the tap is silently ignored.
			if (Constant.time >= Constant.MAXTIME && phoneNumberStr1 != null
					&& !"".equals(phoneNumberStr1)) {
				if (NetWorkUtil.isNetworkAvailable(BaseApplication
						.getInstance())) {
					getIdentifyingCode(phoneNumber.getText().toString().trim());
					countDown();
				}
			}
			break;
		case R.id.login_in:
			String phoneNumberStr = phoneNumber.getText().toString().trim();
			String identifyingCodeStr = identifyingCode.getText().toString()
					.trim();
			String invitationCode = inviteCode.getText().toString().trim();
			String type = "";
			String LoginToken = "";
			// Checks run in order (phone, then a code of exactly 5 characters, then the agreement
			// box), and the first failure shows a toast and stops.
			if (phoneNumberStr == null || "".equals(phoneNumberStr)) {
				ToastUtils.showToast(this, "请填写手机号");
				return;
			} else if (identifyingCodeStr == null
					|| "".equals(identifyingCodeStr)
					|| identifyingCodeStr.length() != 5) {
				ToastUtils.showToast(this, "请填写验证码");
				return;
			} else if (!agreeCheck.isChecked()) {
				ToastUtils.showToast(this, "请先选择同意示例平台注册协议");
				return;
			} else {
				if (invitationCode == null || "".equals(invitationCode)) {
					invitationCode = "";
				}
				// QQ takes precedence over WeChat; with neither, type and LoginToken stay empty
				// for a plain phone login.
				if (qqInfo != null) {
					type = "2";
					LoginToken = qqInfo.getUid();
				} else if (WXInfo != null) {
					type = "1";
					LoginToken = WXInfo.getUnionid();
				}
				// The button animation is started before login; every failure path stops it,
				// through stopLoading or directly.
				progressButton.startAnim();
				login(phoneNumberStr, identifyingCodeStr, invitationCode, type,
						LoginToken);
			}
			break;
		default:
			break;
		}

	}

	/** 参数:手机号码 **/
	public void getIdentifyingCode(String phone) {
		if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			ToastUtils.showToast(this, "连接网络失败！请检查手机网络连接");
			return;
		}

		getlDialog().show();
		// Dashes in the device number are replaced with underscores before it is sent.
		String DeviceNumber = JSONUtil.getDeviceNumber(this);
		DeviceNumber = DeviceNumber.replace("-", "_");
		// Six-element nonce drawn from the digits 0 to 9; it is sent both on its own and inside
		// the signed string, so both must be built from the same value.
		int nonce = RandomUtil.getNotSimple(new int[] { 0, 1, 2, 3, 4, 5, 6, 7,
				8, 9 }, 6);
		String timestamp = String.valueOf(Calendar.getInstance()
				.getTimeInMillis());
		// The signature is the SHA-1 of a fixed prefix, the millisecond timestamp and the nonce
		// concatenated in that order; the same timestamp and nonce are sent as separate
		// parameters.
		String data = "YOUR_SIGN_SECRET" + timestamp + String.valueOf(nonce);
		String digest = ShaUtils.SHA1(data);
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(QuickLoginActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("signature", digest);// 签名
		params.put("timestamp", timestamp);// 时戳
		params.put("nonce", String.valueOf(nonce));// 随机字符串
		params.put("appid", "YOUR_APP_ID");// 应用的唯一标识
		// Type "1" is fixed for this SMS request, unlike the login type, which depends on the
		// linked account.
		params.put("type", "1");
		params.put("deviceNumber", DeviceNumber);
		params.put("PushNo", JPushInterface.getRegistrationID(getApplicationContext()));
		volleyClient.get(Constant.SendMsg, params, null, 0,
				new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {
						if (response.getInfo() != null) {
							ToastUtils.showToast(QuickLoginActivity.this,
									response.getInfo());
						}
						getlDialog().cancel();

					}

					@Override
					public void onRequestFail(BaseResponse response) {
						if (response.getInfo() != null) {
							ToastUtils.showToast(QuickLoginActivity.this,
									response.getInfo());
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						getlDialog().cancel();
					}
				});
	}

	/**
	 * 参数：手机号，验证码，邀请码,类型，授权码
	 */
	public void login(String phone, String identifyingCode,
			String invitationCode, String type, String LoginToken) {

		// The same signing scheme as getIdentifyingCode is rebuilt here with a fresh timestamp and
		// nonce.
		if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			ToastUtils.showToast(this, "连接网络失败！请检查手机网络连接,并重新打开APP");
			return;
		}
		getlDialog().show();
		String DeviceNumber = JSONUtil.getDeviceNumber(this);
		DeviceNumber = DeviceNumber.replace("-", "_");
		int nonce = RandomUtil.getNotSimple(new int[] { 0, 1, 2, 3, 4, 5, 6, 7,
				8, 9 }, 6);
		String timestamp = String.valueOf(Calendar.getInstance()
				.getTimeInMillis());// 时戳
		String data = "YOUR_SIGN_SECRET" + timestamp + String.valueOf(nonce);
		String digest = ShaUtils.SHA1(data);
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(QuickLoginActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("yzm", identifyingCode);
		params.put("invitationCode", invitationCode);
		params.put("deviceNumber", DeviceNumber);
		params.put("signature", digest);
		params.put("timestamp", timestamp);
		params.put("nonce", String.valueOf(nonce));// 随机字符串
		params.put("appid", "YOUR_APP_ID");// 应用的唯一标识
		params.put("type", type);
		params.put("loginToken", LoginToken);
		volleyClient.post(Constant.Login, params, null, 0,
				new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {

						LoginInfo loginDate = new Gson().fromJson(
								response.getData(),
								new TypeToken<LoginInfo>() {
								}.getType());
						// A response counts as a login only if it carries a source with a
						// non-empty access token; that token and the first-login flag go on to
						// getUserInfoDetail, which finishes the button and dialog.
						if (loginDate.getSource() != null
								&& !"".equals(loginDate.getSource())) {
							if (loginDate.getSource().getAccess_token() != null
									&& !"".equals(loginDate.getSource()
											.getAccess_token())) {
								getUserInfoDetail(loginDate.getSource()
										.getAccess_token(), loginDate
										.getSource().isIsFirst());
							} else {
								stopLoading("登录失败，请重新登录");
							}
						} else {
							stopLoading("登录失败，请重新登录");
						}
						// Zeroing the shared counter ends any running countdown: the next tick
						// takes it to -1, IdentifyingCodeStatus resets it to MAXTIME, and no
						// further tick is posted.
						Constant.time = 0;

					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// A server-side failure is always reported as a wrong code or phone
						// number, whatever the response holds.
						ToastUtils.showToast(QuickLoginActivity.this,
								"验证码输入错误或者手机号输入错误，请重新登录");
						progressButton.stopAnim(new ProgressButton.OnStopAnim() {

							@Override
							public void Stop() {
							}
						});
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						stopLoading("连接网络失败！请检查手机网络连接");
					}
				});

	}

	/**
	 * 参数 ：Token
	 */
	public void getUserInfoDetail(final String token, final boolean isfisrt) {
		// The token travels as a "Token" header, not as a query parameter.
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(QuickLoginActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", token);
		volleyClient.get(Constant.GetUserInfo, null, headers, 0,
				new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {
						UserIn userInfos = new Gson().fromJson(
								response.getData(),
								new TypeToken<UserIn>() {
								}.getType());
						if (userInfos.getSource() != null
								&& !"".equals(userInfos.getSource())) {
							// The profile is stored in three places: the static Constant.userInfo,
							// a JSON copy under the "UserInfo" preference key, and LocalUserInfo.
							// The token and first-login flag come from the login response, not
							// from this profile.
							Constant.userInfo = userInfos.getSource();
							Constant.userInfo.setToken(token);
							Constant.userInfo.setIsFirst(isfisrt);
							PreferencesUtils.setStringPreferences("UserInfo",
									"UserInfo", new Gson()
											.toJson(Constant.userInfo));

							LocalUserInfo.getInstance().setUserInfo(
									Constant.userInfo);
							progressButton.stopAnim(new ProgressButton.OnStopAnim() {

								@Override
								public void Stop() {
									// Navigation waits for the button animation to finish. A first
									// login opens GetCouponActivity before this screen closes.
									if (Constant.userInfo.isIsFirst()) {
										final Intent intent = new Intent(
												QuickLoginActivity.this,
												GetCouponActivity.class);
										startActivity(intent);
									}
									finish();
								}
							});
						} else {
							stopLoading("登录失败，请重新登录");
						}

						// The analytics user id is set whenever a source exists, independent of
						// the success branch above.
						if (userInfos.getSource() != null) {
							GrowingIO growingIO = GrowingIO.getInstance();
							growingIO.setCS1("user_id", userInfos.getSource().getAccount());
						}

						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						stopLoading("登录失败，请重新登录");
					}

					@Override
					public void onRequestError(String code, String msg) {
						stopLoading("连接网络失败！请检查手机网络连接");
					}
				});

	}

	/** 提示信息，停止按钮动画并关闭加载框 */
	private void stopLoading(String info) {
		ToastUtils.showToast(this, info);
		progressButton.stopAnim(new ProgressButton.OnStopAnim() {

			@Override
			public void Stop() {
			}
		});
		getlDialog().cancel();
	}

	/** 开始倒计时 */
	private void countDown() {
		// Runs the first tick immediately, so the counter drops by one at once and then once per
		// second.
		mHandler.post(mRunnable);
	}
	

	@Override
	protected void onDestroy() {
		// Removes any pending tick so it cannot touch views of a destroyed screen; Constant.time
		// keeps its value, which lets a new instance resume through setData.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			IdentifyingCodeStatus();
		};
	};
	/**
	 * Each tick decrements the shared counter and posts a message so the label refreshes on the
	 * handler. It reschedules itself only while the count is positive; for example, from 2 it
	 * ticks to 1, reposts, then ticks to 0 and stops.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			Constant.time = Constant.time - 1;
			Message message = new Message();
			mHandler.sendMessage(message);
			if (Constant.time > 0) {
				mHandler.postDelayed(mRunnable, 1000);
			}
		}
	};

	/** 设置获取验证码状态 */
	public void IdentifyingCodeStatus() {
		// Reaching zero or below resets the counter to MAXTIME, which re-enables requests in
		// onClick and restores the original text and orange colour; otherwise the button shows
		// grey with the remaining seconds.
		if (Constant.time <= 0) {
			Constant.time = Constant.MAXTIME;
			getIdentifyingCode.setText(getResources().getString(
					R.string.identifying_code));
			getIdentifyingCode.setBackgroundResource(
					R.color.identifying_code_background_orange);
		} else {
			getIdentifyingCode.setBackgroundResource(
					R.color.identifying_code_background_gary);
			getIdentifyingCode.setText("重新发送(" + Constant.time + ")");

		}
	}

}
