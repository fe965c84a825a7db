/*
 * Lets the user enter a nickname and submits it with a GET request to Constant.ModdifyUserInfo,
 * adding the login token as a header when one exists. Back finishes the screen, clear empties the
 * field, and submit sends the trimmed text only if it is not blank. BaseActivity's loading dialog
 * covers the request. On success a confirmation LayoutDialog appears, and its confirm button
 * finishes the activity.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.LayoutDialog.onClickListener;

import java.util.HashMap;
import java.util.Map;

public class NickNameActivity extends BaseActivity implements OnClickListener {
	private TextView back;
	private EditText nickName;
	private ImageView clear;
	private TextView submit;
	/**
	 * Confirmation shown after a successful update; confirm closes the screen and cancel leaves
	 * the user editing.
	 */
	private LayoutDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.activity_nick_name_back);
		nickName = (EditText) findViewById(R.id.activity_nick_name);
		clear = (ImageView) findViewById(R.id.activity_nick_name_clear);
		submit = (TextView) findViewById(R.id.submit_nick_name);
		dialog = new LayoutDialog(this, "设置昵称成功", "", "确定", "取消");
	}

	private void setData() {
	}

	private void setListener() {
		back.setOnClickListener(this);
		clear.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Confirm finishes the activity; the cancel listener does nothing, so the dialog just
		// closes and the user stays.
		dialog.setOnClickListener(new onClickListener() {

			@Override
			public void onClick() {
				finish();

			}
		});
		dialog.setOnClickListenerCancle(new onClickListener() {

			@Override
			public void onClick() {
			}
		});
		nickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_nick_name_back:
			finish();
			break;
		case R.id.activity_nick_name_clear:
			nickName.setText("");
			break;
		case R.id.submit_nick_name:
			// The trimmed text is both checked and sent, so "  Amy " submits "Amy" and
			// whitespace-only input shows the prompt toast instead.
			if (!"".equals(nickName.getText().toString().trim())
					&& nickName.getText().toString().trim() != null) {

				sendData(nickName.getText().toString().trim());

			} else {
				ToastUtils.showToast(this, "请输入您的昵称");
			}
			break;

		default:
			break;
		}
	}

	public void sendData(String NickName) {
		// The loading dialog opens before the request, and the success, fail and error callbacks
		// each cancel it.
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(NickNameActivity.this);
		Map<String, String> mapHeader = new HashMap<String, String>();
		// The Token header is added only when user info and its token both exist; otherwise the
		// request goes out without it.
		if (Constant.userInfo != null
				&& Constant.userInfo.getToken() != null) {
			mapHeader.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		// The nickname is sent as typed; the client percent-encodes the query string.
		params.put("NickName", NickName);
		volleyClient.get(Constant.ModdifyUserInfo, params, mapHeader, 1,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						// The confirmation dialog opens before the loading dialog is cancelled.
						dialog.show();
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// The server's message is shown only when it is non-null; otherwise the
						// failure is silent apart from closing the loading dialog.
						if (response.getInfo() != null) {
							ToastUtils.showToast(NickNameActivity.this,
									response.getInfo());
						}
						getlDialog().cancel();
					}

					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestError(String code,
							String msg) {
						// Errors close the loading dialog without any message to the user.
						getlDialog().cancel();
					}
				});
	}
}
