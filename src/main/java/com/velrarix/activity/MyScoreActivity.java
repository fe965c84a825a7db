/*
 * Fetches the current user's profile once on creation with a GET that carries the stored token,
 * and shows only its score in one text view. Gson turns the reply data into UserIn, and a reply
 * without a source leaves the view unchanged. A loading dialog covers the request and is cancelled
 * on success, failure and error; the back view is the only registered click and closes the page.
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
import com.velrarix.model.UserIn;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的积分：从用户信息取总积分
 */
public class MyScoreActivity extends BaseActivity implements View.OnClickListener {
	private TextView totalScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		findViewById(R.id.activty_my_score_back).setOnClickListener(this);
		totalScore = (TextView) findViewById(R.id.activty_my_total_score);
		getData();
	}

	/**
	 * The token is read from Constant.userInfo, so a signed-in user must be set before this page
	 * opens.
	 */
	private void getData() {
		getlDialog().show();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		VolleyHttpClient.getInstance(this).get(Constant.GetUserInfo, null, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				UserIn userIn = new Gson().fromJson(response.getData(), new TypeToken<UserIn>() {
				}.getType());
				if (userIn != null && userIn.getSource() != null) {
					totalScore.setText(userIn.getSource().getScore());
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// The server's message is shown only when it sent one; a transport error just
				// closes the dialog.
				if (response.getInfo() != null) {
					ToastUtils.showToast(MyScoreActivity.this, response.getInfo());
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
		finish();
	}
}
