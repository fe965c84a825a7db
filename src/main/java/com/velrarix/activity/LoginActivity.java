/*
 * Runs the phone-number login screen: it requests an SMS code, runs a resend countdown, and logs
 * in with a phone number or through QQ or WeChat authorization. Every login path that gets an
 * access token calls getUserInfoDetail, which stores the user and closes the screen or opens
 * GetCouponActivity. The countdown keeps its state in the static Constant.time, compared with
 * Constant.MAXTIME, so it carries over between instances of this screen. mRunnable lowers that
 * value once a second and mHandler redraws the code button from it. Third-party login is a chain:
 * OAuth, then a profile fetch, then quickLogin.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velrarix.util.ValidatorUtil;
import com.velrarix.view.ProgressButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private EditText phoneNumber;
	private EditText identifyingCode;
	private EditText inviteCode; // 邀请码

	private TextView agreeText; // 同意服务协议

	private ImageView qqLogin;// qq登陆按钮
	private ImageView weiLogin;// 微信登陆按钮

	private CheckBox agreeCheck;// 选择同意
	private TextView getIdentifyingCode;// 获取验证码
	/**
	 * Shows a progress animation while a phone login runs; it is stopped either on success before
	 * navigating or two seconds after a failure through mHandler1.
	 */
	private ProgressButton progressButton;

	private TextView login;
	/**
	 * Obtained in initView; it is needed by the third-party click cases, by onActivityResult and
	 * by both auth listeners.
	 */
	private UMShareAPI mShareAPI = null;
	/**
	 * Filled step by step, first by umAuthListener and then by umAuthListenerInfo, and handed to
	 * QuickLoginActivity when a QQ quick login is rejected.
	 */
	private ThirdQQInfo qqInfo = null;
	/**
	 * Static, so the last chosen platform (1 for QQ, 2 for WeChat) outlives this instance;
	 * quickLogin reads it to choose which info object to pass on.
	 */
	private static int modle = 1;
	private ThirdWeixinInfo WXInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (TextView) this.findViewById(R.id.iv_activity_login_back);
		phoneNumber = (EditText) this.findViewById(R.id.et_activity_login_number);
		identifyingCode = (EditText) this.findViewById(R.id.et_activity_login_identifying_code);
		inviteCode = (EditText) this.findViewById(R.id.et_activity_login_invite_code);

		agreeCheck = (CheckBox) this.findViewById(R.id.acitivti_logo_check_box_read_info);
		agreeText = (TextView) this.findViewById(R.id.acitivti_logo_check_box_read_text);
		qqLogin = (ImageView) this.findViewById(R.id.acitivti_logo_qq_login);
		weiLogin = (ImageView) this.findViewById(R.id.acitivti_logo_wei_xin_logn);
		getIdentifyingCode = (TextView) this.findViewById(R.id.tv_activity_login_get_identifying_code);
		login = (TextView) this.findViewById(R.id.tv_activity_login_confirm);
		progressButton = (ProgressButton) this.findViewById(R.id.login_in);
		mShareAPI = UMShareAPI.get(this);

	}

	private void setData() {
		// A value below MAXTIME means a countdown was left running when an earlier instance was
		// destroyed, so it resumes here; for example, at 45 the first tick shows 44.
		if (Constant.time < Constant.MAXTIME) {
			countDown();
		}
		progressButton.setButtonText("登录");
	}

	private void setListener() {
		back.setOnClickListener(this);
		getIdentifyingCode.setOnClickListener(this);
		login.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		weiLogin.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		progressButton.setOnClickListener(this);
		// Only afterTextChanged does any work; the other two callbacks are required by the
		// interface and are empty.
		phoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Turns the code button orange whenever the trimmed number is not empty; during a
				// countdown the next tick paints it gray again.
				if (null != phoneNumber.getText().toString().trim() && !"".equals(phoneNumber.getText().toString().trim())) {
					getIdentifyingCode.setBackgroundResource(R.color.identifying_code_background_orange);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_activity_login_back:
			this.finish();
			break;
		case R.id.tv_activity_login_get_identifying_code:
			String phoneNumberStr = phoneNumber.getText().toString().trim();
			// A running countdown blocks another request; countDown lowers time below MAXTIME on
			// its first tick, so repeated taps are ignored until the reset.
			if (Constant.time < Constant.MAXTIME)
				break;
			if (null != phoneNumberStr && !"".equals(phoneNumberStr)) {
				// With no network the tap does nothing and shows no message, while
				// getIdentifyingCode itself would show a toast.
				if (false == NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
					break;
				} else {
					if (!ValidatorUtil.isMobile(phoneNumberStr)) {
						ToastUtils.showToast(this, "请填正确的号码");
						break;
					}
					getIdentifyingCode(phoneNumber.getText().toString().trim());
					// The countdown starts as soon as the request is sent and does not wait for
					// the server reply.
					countDown();
				}
			}
			break;
		case R.id.acitivti_logo_check_box_read_text:
			// Tapping the agreement text toggles the checkbox as well, so the whole label acts as
			// a hit area.
			if (agreeCheck.isChecked()) {
				agreeCheck.setChecked(false);
			} else {
				agreeCheck.setChecked(true);
			}
			break;
		case R.id.acitivti_logo_qq_login:
			modle = 1;
			SHARE_MEDIA platform = SHARE_MEDIA.QQ;
			mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
			ToastUtils.showToast(this, "正在使用第三方QQ登录");
			// The button stays disabled until onActivityResult receives non-null data, which stops
			// a second OAuth request from starting meanwhile.
			qqLogin.setEnabled(false);
			break;
		case R.id.acitivti_logo_wei_xin_logn:
			modle = 2;
			SHARE_MEDIA platform1 = SHARE_MEDIA.WEIXIN;
			mShareAPI.doOauthVerify(LoginActivity.this, platform1, umAuthListener);
			ToastUtils.showToast(this, "正在使用第三方微信登录");
			weiLogin.setEnabled(false);
			break;
		// Checks run in order, and the first failure shows a toast and stops: non-empty phone,
		// valid mobile format, a code of exactly five characters, then agreement accepted.
		case R.id.login_in:
			String phoneNumberStr1 = phoneNumber.getText().toString().trim();
			String identifyingCodeStr1 = identifyingCode.getText().toString().trim();
			String invitationCode1 = "";
			if (null != phoneNumberStr1 && !"".equals(phoneNumberStr1)) {
				if (!ValidatorUtil.isMobile(phoneNumberStr1)) {
					ToastUtils.showToast(this, "请填正确的号码");
					break;
				}
				if (null == identifyingCodeStr1 || "".equals(identifyingCodeStr1) || identifyingCodeStr1.length() != 5) {
					ToastUtils.showToast(this, "请填写验证码");
					break;
				}
				if (!agreeCheck.isChecked()) {
					ToastUtils.showToast(this, "请先选择同意示例平台注册协议");
				} else {
					// An empty invite code is sent as an empty string, not left out of the
					// request.
					if (null == inviteCode.getText().toString().trim() || "".equals(inviteCode.getText().toString().trim())) {
						invitationCode1 = "";
					} else {
						invitationCode1 = inviteCode.getText().toString().trim();
					}
					// The animation starts before the request; every outcome of login or
					// getUserInfoDetail is expected to stop it.
					progressButton.startAnim();
					login(phoneNumberStr1, identifyingCodeStr1, invitationCode1);
				}

			} else {
				ToastUtils.showToast(this, "请填写手机号");
			}

			break;
		}
	}

	/**
	 * Results from the QQ or WeChat authorization screens must be passed on to the share API,
	 * otherwise umAuthListener is not called back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		} else {
			mShareAPI.onActivityResult(requestCode, resultCode, data);
			// Both third-party buttons are enabled again here, whichever one was pressed.
			qqLogin.setEnabled(true);
			weiLogin.setEnabled(true);
		}
	}

	/**
	 * Sends a GET to Constant.SendMsg with type 1 to request an SMS code; the loading dialog is
	 * cancelled on success, fail or error, and a server message is shown when one is present.
	 */
	public void getIdentifyingCode(String phone) {
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {

			getlDialog().show();

			String DeviceNumber = JSONUtil.getDeviceNumber(LoginActivity.this);
			// Dashes in the device number become underscores before it is sent.
			DeviceNumber = DeviceNumber.replace("-", "_");
			int nonce = RandomUtil.getNotSimple(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 6);
			String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
			// The signature is the SHA-1 of a fixed key string followed by the millisecond
			// timestamp and the nonce; timestamp and nonce are also sent on their own.
			String data = "YOUR_SIGN_KEY" + timestamp + String.valueOf(nonce);
			String digest = ShaUtils.SHA1(data);

			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
			String url = Constant.SendMsg;
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("signature", digest);
			params.put("timestamp", timestamp);
			params.put("nonce", String.valueOf(nonce));
			params.put("appid", "YOUR_APP_ID");
			params.put("type", "1");
			params.put("deviceNumber", DeviceNumber);
			volleyClient.get(url, params, null, 0, new RequestListener() {
				@Override
				public void onRequestSuccess(BaseResponse response) {
					if (response.getInfo() != null) {
						ToastUtils.showToast(LoginActivity.this, response.getInfo());
					}
					getlDialog().cancel();
				}

				@Override
				public void onRequestFail(BaseResponse response) {
					if (response.getInfo() != null) {
						ToastUtils.showToast(LoginActivity.this, response.getInfo());
					}
					getlDialog().cancel();
				}

				@Override
				public void onRequestError(String errorCode, String errorMsg) {
					getlDialog().cancel();
				}

				@Override
				public void onPreRequest() {

				}
			});
		} else {
			ToastUtils.showToast(this, "连接网络失败！请检查手机网络连接");
		}
	}

	/**
	 * POSTs the phone, SMS code and invite code to Constant.Login with type 0 and an empty
	 * loginToken, and passes any access token in the reply to getUserInfoDetail.
	 */
	public void login(String phone, String identifyingCodeStr, String invitationCode) {
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			getlDialog().show();
			String DeviceNumber = JSONUtil.getDeviceNumber(LoginActivity.this);
			DeviceNumber = DeviceNumber.replace("-", "_");
			int nonce = RandomUtil.getNotSimple(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 6);
			String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
			String data = "YOUR_SIGN_KEY" + timestamp + String.valueOf(nonce);
			String digest = ShaUtils.SHA1(data);

			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
			String url = Constant.Login;
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("yzm", identifyingCodeStr);
			params.put("invitationCode", invitationCode);
			params.put("deviceNumber", DeviceNumber);
			params.put("signature", digest);
			params.put("timestamp", timestamp);
			params.put("nonce", String.valueOf(nonce));
			params.put("appid", "YOUR_APP_ID");
			params.put("type", "0");
			params.put("loginToken", "");
			// The JPush registration ID is sent so the server can link this device for push
			// messages.
			params.put("PushNo", JPushInterface.getRegistrationID(getApplicationContext()));
			volleyClient.post(url, params, null, 0, new RequestListener() {
				@Override
				public void onRequestSuccess(BaseResponse response) {
					Gson gson = new Gson();
					LoginInfo loginInfo = gson.fromJson(response.getData(), new TypeToken<LoginInfo>() {
					}.getType());
					// Both the source object and its access token must be present; otherwise no
					// user details are fetched.
					if (loginInfo.getSource() != null && !"".equals(loginInfo.getSource()) && loginInfo.getSource().getAccess_token() != null
							&& !"".equals(loginInfo.getSource().getAccess_token())) {
						getUserInfoDetail(loginInfo.getSource().getAccess_token(), loginInfo.getSource().isIsFirst());
					}
					// Zeroing the counter makes the next tick drop it to -1, stop rescheduling,
					// and let IdentifyingCodeStatus reset it to MAXTIME and turn the button
					// orange.
					Constant.time = 0;
				}

				@Override
				public void onRequestFail(BaseResponse response) {
					if (response.getInfo() != null) {
						ToastUtils.showToast(LoginActivity.this, response.getInfo());
					} else {
						ToastUtils.showToast(LoginActivity.this, "验证码输入错误或者手机号输入错误，请重新登录");
					}
					// An empty message delayed by two seconds reaches mHandler1, which stops the
					// progress animation after the toast has had time to show.
					Message m = mHandler1.obtainMessage();
					mHandler1.sendMessageDelayed(m, 2000);
					getlDialog().cancel();
				}

				@Override
				public void onRequestError(String errorCode, String errorMsg) {
					ToastUtils.showToast(LoginActivity.this, "连接网络失败！请检查手机网络连接");
					Message m = mHandler1.obtainMessage();
					mHandler1.sendMessageDelayed(m, 2000);
					getlDialog().cancel();
				}

				@Override
				public void onPreRequest() {

				}
			});
		} else {
			ToastUtils.showToast(this, "连接网络失败！请检查手机网络连接,并重新打开APP");
		}
	}

	/**
	 * Logs in with a third-party id: the phone argument is sent as loginToken and
	 * identifyingCodeStr as type ("2" from the QQ path, "1" from the WeChat path), while phone and
	 * yzm are sent empty.
	 */
	public void quickLogin(String phone, String identifyingCodeStr, String invitationCode) {
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			getlDialog().show();
			String DeviceNumber = JSONUtil.getDeviceNumber(LoginActivity.this);
			DeviceNumber = DeviceNumber.replace("-", "_");
			int nonce = RandomUtil.getNotSimple(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 6);
			String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
			String data = "YOUR_SIGN_KEY" + timestamp + String.valueOf(nonce);
			String digest = ShaUtils.SHA1(data);

			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
			String url = Constant.QuickLogin;
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", "");
			params.put("yzm", "");
			params.put("invitationCode", invitationCode);
			params.put("deviceNumber", DeviceNumber);
			params.put("signature", digest);
			params.put("timestamp", timestamp);
			params.put("nonce", String.valueOf(nonce));
			params.put("appid", "YOUR_APP_ID");
			params.put("type", identifyingCodeStr);
			params.put("loginToken", phone);
			params.put("PushNo", JPushInterface.getRegistrationID(getApplicationContext()));
			volleyClient.post(url, params, null, 0, new RequestListener() {
				@Override
				public void onRequestSuccess(BaseResponse response) {
					// The reply must carry the string "true" in isSuccess before its data is
					// parsed; unlike login, the source object is not checked for null here.
					if ("true".equals(response.getIsSuccess())) {
						Gson gson = new Gson();
						LoginInfo loginInfo = gson.fromJson(response.getData(), new TypeToken<LoginInfo>() {
						}.getType());
						if (loginInfo.getSource().getAccess_token() != null && !"".equals(loginInfo.getSource().getAccess_token())) {
							getUserInfoDetail(loginInfo.getSource().getAccess_token(), loginInfo.getSource().isIsFirst());
						}
					}
				}

				@Override
				public void onRequestFail(BaseResponse response) {
					// A "false" result means the server rejected the id; the user then goes to
					// QuickLoginActivity with the collected profile, and this screen closes.
					if ("false".equals(response.getIsSuccess())) {
						Intent intent = new Intent(LoginActivity.this, QuickLoginActivity.class);
						// modle picks the extra: key qqInfo for 1 and wxInfo for 2, and any other
						// value sends no extra.
						if (modle == 1) {
							intent.putExtra("qqInfo", qqInfo);
						} else if (modle == 2) {
							intent.putExtra("wxInfo", WXInfo);
						}
						startActivity(intent);
						finish();
					}
					getlDialog().cancel();
				}

				@Override
				public void onRequestError(String errorCode, String errorMsg) {
					ToastUtils.showToast(LoginActivity.this, "连接网络失败！请检查手机网络连接");
					getlDialog().cancel();
				}

				@Override
				public void onPreRequest() {

				}
			});
		} else {
			ToastUtils.showToast(this, "连接网络失败！请检查手机网络连接,并重新打开APP");
		}
	}

	/**
	 * GETs Constant.GetUserInfo with the token as a header, adds token and first-login flag to the
	 * result, and saves it both in Constant.userInfo and in preferences.
	 */
	public void getUserInfoDetail(final String token, final boolean isfisrt) {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(LoginActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", token);
		volleyClient.get(Constant.GetUserInfo, null, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				Gson gson = new Gson();
				UserIn userInfos = gson.fromJson(response.getData(), new TypeToken<UserIn>() {
				}.getType());
				// With no source in the reply nothing is stored and the screen stays open; only
				// the dialog is cancelled.
				if (null != userInfos.getSource() && !"".equals(userInfos.getSource())) {
					Constant.userInfo = userInfos.getSource();
					Constant.userInfo.setToken(token);
					Constant.userInfo.setIsFirst(isfisrt);
					// The user is saved as JSON under key UserInfo in preference file UserInfo so
					// it can be reloaded later.
					PreferencesUtils.setStringPreferences("UserInfo", "UserInfo", new Gson().toJson(Constant.userInfo));
					LocalUserInfo.getInstance().setUserInfo(Constant.userInfo);
					// Navigation waits for the animation to finish: a first login opens
					// GetCouponActivity, and both branches close this screen.
					progressButton.stopAnim(new ProgressButton.OnStopAnim() {

						@Override
						public void Stop() {
							if (isfisrt) {
								Intent intent = new Intent(LoginActivity.this, GetCouponActivity.class);
								startActivity(intent);
								finish();
							} else {
								finish();
							}
						}
					});
					// Tags the analytics session with the account as user_id; this runs right
					// away, before the animation callback.
					GrowingIO growingIO = GrowingIO.getInstance();
					growingIO.setCS1("user_id", userInfos.getSource().getAccount());
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (null != response.getInfo() && !"".equals(response.getInfo())) {
					ToastUtils.showToast(LoginActivity.this, response.getInfo());
				}
				Message m = mHandler1.obtainMessage();
				mHandler1.sendMessageDelayed(m, 2000);
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errorCode, String errorMsg) {
				ToastUtils.showToast(LoginActivity.this, "连接网络失败！请检查手机网络连接");
				Message m = mHandler1.obtainMessage();
				mHandler1.sendMessageDelayed(m, 2000);
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {

			}
		});
	}

	/**
	 * Starts the tick chain at once; mRunnable then reschedules itself every second.
	 */
	private void countDown() {
		mHandler.post(mRunnable);
	}

	@Override
	protected void onDestroy() {
		// Removes pending ticks so none run after destruction; Constant.time keeps its value for
		// the next instance.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	/**
	 * Every tick message redraws the code button from Constant.time.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			IdentifyingCodeStatus();
		}
	};

	/**
	 * Each run lowers the counter, asks for a redraw and schedules the next run one second later
	 * while the counter is still positive; for example, if MAXTIME were 60, the first run gives 59
	 * and shows 重新发送(59).
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			Constant.time--;
			Message message = new Message();
			mHandler.sendMessage(message);
			// When the counter reaches 0 no further run is scheduled; the redraw message already
			// sent then resets it.
			if (Constant.time > 0) {
				mHandler.postDelayed(mRunnable, 1000);
			}
		}
	};

	/**
	 * 第三方登录验证回掉
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

			// A null data map ends the flow silently, with no toast and no profile fetch.
			if (null != data) {
				if (platform == SHARE_MEDIA.QQ) {
					qqInfo = new ThirdQQInfo();
					qqInfo.setAccess_token(data.get("access_token"));
					qqInfo.setUid(data.get("uid"));
					qqInfo.setOpenid(data.get("openid"));
					// The token, uid and openid are kept before the profile request, whose
					// listener adds name and avatar and then logs in with the uid.
					mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListenerInfo);
				} else if (platform == SHARE_MEDIA.WEIXIN) {
					WXInfo = new ThirdWeixinInfo();
					WXInfo.setUnionid(data.get("unionid"));
					mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListenerInfo);
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(LoginActivity.this, "第三方授权登录失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(LoginActivity.this, "第三方授权登录取消", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Second stage of third-party login: it adds display name and avatar to the object made in the
	 * first stage, then calls quickLogin.
	 */
	private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			if (null != data) {
				if (platform == SHARE_MEDIA.QQ) {
					qqInfo.setScreen_name(data.get("screen_name"));
					qqInfo.setProfile_image_url(data.get("profile_image_url"));
					quickLogin(qqInfo.getUid(), "2", "");
				} else if (platform == SHARE_MEDIA.WEIXIN) {
					ToastUtils.showToast(LoginActivity.this, "WXInfo  data不为空");
					WXInfo.setNickname(data.get("nickname"));
					WXInfo.setHeadimgurl(data.get("headimgurl"));
					// WeChat logs in with the unionid saved in the first stage, using type "1".
					quickLogin(WXInfo.getUnionid(), "1", "");
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(LoginActivity.this, "取消获取用户信息", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Receives the delayed failure messages and only stops the progress animation, with an empty
	 * completion callback.
	 */
	private Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressButton.stopAnim(new ProgressButton.OnStopAnim() {

				@Override
				public void Stop() {

				}
			});
		};
	};

	/**
	 * At or below zero it resets the counter to MAXTIME and shows the normal orange label;
	 * otherwise it shows a gray button with the seconds left.
	 */
	public void IdentifyingCodeStatus() {
		if (Constant.time <= 0) {
			Constant.time = Constant.MAXTIME;
			getIdentifyingCode.setText(LoginActivity.this.getResources().getString(R.string.identifying_code));
			getIdentifyingCode.setBackgroundResource(R.color.identifying_code_background_orange);
		} else {
			getIdentifyingCode.setBackgroundResource(R.color.identifying_code_background_gary);
			getIdentifyingCode.setText("重新发送(" + Constant.time + ")");
		}
	}
}
