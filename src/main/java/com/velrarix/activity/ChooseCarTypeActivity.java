/*
 * Shows a list of car types fetched from the server, optionally narrowed by a "parentId" extra
 * from the launching intent. onCreate runs initView, setData and setListener in that order.
 * initView builds the views and adapter and shows the loading dialog, setData attaches the adapter
 * and sends the first request, and setListener wires the back button and both pull gestures to
 * repeat that request. Each successful response replaces the whole list, and no page number is
 * sent, so pulling up reloads the same data as pulling down.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velrarix.adapter.ChooseCarTypeAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ChooseCarTypeInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车型页面
 */

public class ChooseCarTypeActivity extends BaseActivity implements View.OnClickListener{
	
	private Button back;
	
	private ListView list;
	private PullToRefreshListView mPullListView;
	private ChooseCarTypeAdapter adapter;
	private VolleyHttpClient httpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car_type);
		// Order matters: setData needs list and adapter from initView, and setListener needs back
		// and mPullListView found there.
		initView();
		setData();
		setListener();
		
	}

	private void initView() {
		back = (Button) findViewById(R.id.iv_activity_cartype_selected_back);
		mPullListView = (PullToRefreshListView) findViewById(R.id.select_car_type_dlv);
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		list.setDivider(null);
		adapter = new ChooseCarTypeAdapter(this);
		// The loading dialog is shown only here, before the first request; refreshes start without
		// it, though every callback still cancels it.
		getlDialog().show();
	}

	private void setData() {
		Constant.activitys.add(this);
		list.setAdapter(adapter);
		getData();
	}

	private void setListener() {
		back.setOnClickListener(this);
		
		//刷新监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				// The refresh indicator is closed before the request is sent, so it stops at once
				// rather than when the data arrives.
				mPullListView.onPullDownRefreshComplete();
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				getData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_activity_cartype_selected_back:
			finish();
			break;
		}
	}

	/**
	 * 获取车型列表数据
	 */
	private void getData() {
		// Read on every call; a null or empty extra sends no parentId parameter at all.
		String parentId = getIntent().getStringExtra("parentId");
		httpClient = com.velrarix.http.VolleyHttpClient.getInstance(ChooseCarTypeActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			// The Token header is added only when a user is logged in; otherwise the request goes
			// without it.
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		if (parentId!=null&&!"".equals(parentId)) {
			params.put("parentId", parentId);
		}
		httpClient.get(Constant.GetCarSery,params, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
					Gson gson = new Gson();
					// The response data is parsed as a JSON array of ChooseCarTypeInfo and
					// replaces the adapter's list outright.
					List<ChooseCarTypeInfo> carTypeList = gson.fromJson(response.getData(),
							new TypeToken<List<ChooseCarTypeInfo>>(){}.getType());
				adapter.setData(carTypeList);
				adapter.notifyDataSetChanged();
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String httpStatus = response.getCode(), messErr = response.getInfo();
				// Only an exact match of the server's login-expired message clears the in-memory
				// user and every "UserInfo" preference, then opens LoginActivity and closes this
				// page.
				if (messErr!=null&&"登录已失效，请重新登陆!".equals(messErr)) {
					ToastUtils.showToast(ChooseCarTypeActivity.this, "登录已失效，请重新登录");
					Constant.userInfo = null;
					SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
					if(sharedPreferences != null){
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.clear();
						editor.commit();
					}
					Intent intent = new Intent(ChooseCarTypeActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errCode, String messErr) {
				// Network errors show no message; they only close the indicators and the dialog.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
				
			}
		});
	}
	
}
