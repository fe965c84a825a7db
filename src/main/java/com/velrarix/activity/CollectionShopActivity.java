/*
 * Shows the user's saved shops page by page in a pull-to-refresh list, with currentPage as the
 * state shared between the gestures and getData. Pulling down resets to page 1 and pulling up
 * advances one page, then getData requests that pageIndex with a fixed pageSize. On success page 1
 * replaces the list and later pages are appended; a short page turns pull-up off, and an empty
 * list shows the noData layout. Both failure callbacks step currentPage back so the next pull-up
 * asks for the same page again.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.HomePageStoreAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏车行
 */

public class CollectionShopActivity extends BaseActivity implements View.OnClickListener{

	private Button back;
	
	private ListView list;
	private PullToRefreshListView mPullListView;
	private HomePageStoreAdapter adapter;
	/**
	 * Shown only while the adapter holds zero entries.
	 */
	private LinearLayout noData;
	
	/**
	 * One-based; at 1 the next success replaces the list instead of appending to it.
	 */
	private int currentPage = 1;
	public ParamsInfo paramsInfo;
	/**
	 * Also the threshold that decides whether another page may exist.
	 */
	private int pageSize = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_my_collection_shop);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (Button) findViewById(R.id.iv_activity_my_collection_back);
		mPullListView = (PullToRefreshListView) findViewById(R.id.select_car_collection_dlv);
		noData = (LinearLayout) findViewById(R.id.collection_store_ll_gone);
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new HomePageStoreAdapter(this);
	}

	private void setData() {
		Constant.activitys.add(this);
		list.setDivider(null);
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
				mPullListView.onPullUpRefreshComplete();
				// Resetting to the first page makes the success callback replace the list rather
				// than append to it.
				currentPage = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				// The page is advanced before the request is sent; the failure callbacks step it
				// back.
				currentPage++;
				getData();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_activity_my_collection_back:
			finish();
			break;
		}
	}

	
	/**
	 * 获取数据
	 */
	private void getData() {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(CollectionShopActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		// getData needs a logged-in user: the user id is read here without a null check, before
		// the Token check below.
		params.put("userId", Constant.userInfo.getUserId());
		params.put("pageIndex", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		Map<String, String> headers = new HashMap<String, String>();
		if(Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		// The loading dialog is shown for every request, refreshes included, and each callback
		// cancels it.
		getlDialog().show();
		volleyClient.get(Constant.GetCollecte, params, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The indicators close only once the response arrives.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				List<ServiceShopInfo.SourceBean> storeList = null;
				Gson gson = new Gson();
				storeList = gson.fromJson(response.getData(),
						new TypeToken<List<ServiceShopInfo.SourceBean>>(){}.getType());
				// Example with pageSize 10: a page of 10 items keeps pull-up on, while 7 items, or
				// no parsable list, turns it off as the last page.
				if (storeList != null&&storeList.size()>=Integer.valueOf(pageSize)) {
					mPullListView.setPullLoadEnabled(true);
				} else {
					mPullListView.setPullLoadEnabled(false);
				}
				// A null result becomes an empty list so page 1 can still clear the old entries
				// and the append branch has something to add.
				if (storeList == null) {
					storeList = new ArrayList<ServiceShopInfo.SourceBean>();
				}
				if (currentPage==1) {
					adapter.setData(storeList);
				} else {
					// Later pages are added to the adapter's current list; for example page 2 with
					// 4 items after 10 gives 14 entries.
					List<ServiceShopInfo.SourceBean> orders = adapter.getData();
					orders.addAll(storeList);
					adapter.setData(orders);
				}
				// Checked on the combined list, so an empty later page does not hide entries
				// already shown.
				if (adapter.getData().size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String httpStatus = response.getCode(), messErr = response.getInfo();
				// Undoes the advance made by pull-up, never going below 1; for example a failed
				// request for page 3 returns currentPage to 2, so the next pull-up asks for page 3
				// again.
				if (currentPage > 1) {
					currentPage--;
				}
				// An exact match of the login-expired message clears the in-memory user and all
				// "UserInfo" preferences, then opens LoginActivity and closes this page.
				if (messErr!=null&&"登录已失效，请重新登陆!".equals(messErr)) {
					ToastUtils.showToast(CollectionShopActivity.this, "登录已失效，请重新登录");
					Constant.userInfo = null;
					SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
					if(sharedPreferences != null){
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.clear();
						editor.commit();
					}
					Intent intent = new Intent(CollectionShopActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errCode, String messErr) {
				// Network errors roll the page back the same way but show no message.
				if (currentPage > 1) {
					currentPage--;
				}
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
