/*
 * Shows the signed-in user's profile and lets the user change sex in place or open the nickname
 * page. Each onResume refetches the profile, copies the token and first-login flag from the
 * current Constant.userInfo into it, replaces that global, saves it as JSON in preferences and
 * redraws the four views. A sex change goes to ModdifyUserInfo and, on success, triggers a
 * refetch, so the screen shows what the server returns. Coming back from the nickname page
 * refreshes through onResume.
 */
package com.velrarix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.velrarix.model.UserIn;
import com.velrarix.model.UserInfo;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.CircularImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息：头像、昵称、性别和账号；点昵称去修改，点性别选择男或女
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The chosen item's text is sent as the Sex value, and each dialog item's position indexes
	 * this array.
	 */
	private static final String[] SEXES = { "男", "女" };
	private CircularImage image;
	private TextView nickName;
	private TextView sex;
	private TextView account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		image = (CircularImage) findViewById(R.id.activity_user_info_image);
		nickName = (TextView) findViewById(R.id.activity_user_info_nick_name);
		sex = (TextView) findViewById(R.id.activity_user_info_sex);
		account = (TextView) findViewById(R.id.activity_user_info_account);
		findViewById(R.id.activity_user_info_back).setOnClickListener(this);
		findViewById(R.id.activity_user_info_nick_name_ll).setOnClickListener(this);
		findViewById(R.id.activity_user_info_sex_ll).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate draws nothing, so the views stay empty until the first reply to this fetch
		// arrives.
		getData();
	}

	private Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		// The token is read on every call, so Constant.userInfo must be set while this page is
		// open.
		headers.put("Token", Constant.userInfo.getToken());
		return headers;
	}

	/** 从服务器取最新的用户信息，保存并显示 */
	private void getData() {
		// Unlike setSex, no loading dialog is shown, and failures other than server messages pass
		// silently.
		VolleyHttpClient.getInstance(this).get(Constant.GetUserInfo, null, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				UserIn userIn = new Gson().fromJson(response.getData(), new TypeToken<UserIn>() {
				}.getType());
				if (userIn != null && userIn.getSource() != null) {
					UserInfo user = userIn.getSource();
					// The token and first-login flag are copied from the current user onto the new
					// object, so replacing the global keeps them whatever the reply holds in those
					// fields.
					user.setToken(Constant.userInfo.getToken());
					user.setIsFirst(Constant.userInfo.isIsFirst());
					Constant.userInfo = user;
					// Persists the merged user, token included, as JSON under "UserInfo".
					PreferencesUtils.setStringPreferences("UserInfo", "UserInfo", new Gson().toJson(user));
					// show reads the global that was just replaced, so it must run after the
					// assignment.
					show();
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(UserInfoActivity.this, response.getInfo());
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

	/**
	 * Draws from Constant.userInfo rather than from a reply, so it shows whatever is currently
	 * global.
	 */
	private void show() {
		imageLoader.displayImage(Constant.userInfo.getHeadImage(), image, options);
		nickName.setText(Constant.userInfo.getNickName());
		sex.setText(Constant.userInfo.getSex());
		account.setText(Constant.userInfo.getAccount());
	}

	private void setSex(String value) {
		// The dialog covers only the update request; the refetch after a success runs without one.
		getlDialog().show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Sex", value);
		VolleyHttpClient.getInstance(this).get(Constant.ModdifyUserInfo, params, headers(), 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The dialog is closed first, and the new sex appears only when the getData reply
				// arrives.
				getlDialog().cancel();
				getData();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(UserInfoActivity.this, response.getInfo());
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
		case R.id.activity_user_info_nick_name_ll:
			startActivity(new Intent(this, NickNameActivity.class));
			break;
		case R.id.activity_user_info_sex_ll:
			new AlertDialog.Builder(this).setItems(SEXES, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped item's position, so 0 sends the first entry's text and 1
					// the second.
					setSex(SEXES[which]);
				}
			}).show();
			break;
		// The back view is the only other registered view, so its clicks land here and close the
		// page.
		default:
			finish();
			break;
		}
	}
}
