/*
 * Loads the signed-in user's cards once on creation with a GET that carries the stored token. Gson
 * parses the reply data into MenberCardInfo, and its source list goes to the adapter behind the
 * list view. After a success reply, the empty view shows whenever the adapter holds nothing. A
 * loading dialog covers the request and is cancelled on success, failure and error.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarix.adapter.MenberCardAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MenberCardInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的会员卡：列出用户的次卡和年卡，点一张看详情；没有卡时显示空页
 */
public class MenberCardActivity extends BaseActivity implements View.OnClickListener {
	private MenberCardAdapter adapter;
	private View noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber_card);
		findViewById(R.id.activity_menber_card_back).setOnClickListener(this);
		noData = findViewById(R.id.activity_menber_card_no_data);
		adapter = new MenberCardAdapter(this);
		((ListView) findViewById(R.id.activity_menber_card_child_list)).setAdapter(adapter);
		getData();
	}

	/**
	 * Reads the token from Constant.userInfo before the request, so that must already be set.
	 */
	private void getData() {
		getlDialog().show();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		VolleyHttpClient.getInstance(this).get(Constant.GetUserCard, null, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				MenberCardInfo cardInfo = new Gson().fromJson(response.getData(), new TypeToken<MenberCardInfo>() {
				}.getType());
				// A reply without a source list leaves whatever the adapter already held.
				if (cardInfo != null && cardInfo.getSource() != null) {
					adapter.setData(cardInfo.getSource());
					adapter.notifyDataSetChanged();
				}
				// Runs whether or not new data was applied, so the empty view reflects the
				// adapter's current count.
				noData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// A failure shows the server's message only when there is one; onRequestError
				// shows nothing and only closes the dialog.
				if (response.getInfo() != null) {
					ToastUtils.showToast(MenberCardActivity.this, response.getInfo());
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

	/**
	 * Only the back view is registered, so any click closes the page.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
