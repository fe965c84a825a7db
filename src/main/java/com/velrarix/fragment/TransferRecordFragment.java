/*
 * Lists the user's balance records of type 2 in a pull-to-refresh list, ten per page, fetched from
 * Constant.GetUserMoneyRecord with the saved token. Pulling down reloads page 1 and replaces the
 * rows, while pulling up asks for the next page and appends it. A short page turns pull-up loading
 * off, an empty list shows the placeholder layout, and failures put the page number back. The
 * server's expired-login message clears the stored login and sends the user to the login screen.
 */
package com.velrarix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.activity.LoginActivity;
import com.velrarix.adapter.BalanceAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.BalanceInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferRecordFragment extends BaseFragment {
	/**
	 * 1-based page number sent as pageIndex. It is advanced before a pull-up request and restored
	 * when that request fails.
	 */
	private int currentPage = 1;

	private PullToRefreshListView mPullListView;
	private ListView list;
	private BalanceAdapter adapter;
	/**
	 * Kept as text for the query, and parsed with Integer.valueOf when checking whether a page
	 * came back full.
	 */
	private static final String pageSize = "10";
	private LinearLayout layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_balance_record_child, null);
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_balance_child_list);
		// Placeholder that is made visible only when the adapter has no rows.
		layout  = (LinearLayout)view.findViewById(R.id.first_class_balance_hehe_ll_gone);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// The loading dialog shown here is cancelled by each request callback.
		getlDialog().show();
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new BalanceAdapter(getActivity());
	}

	private void setData() {
		list.setDivider(null);
		list.setAdapter(adapter);
		getData();
	}

	private void setListener() {
		// 下拉刷新
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull indicator is closed at once, and the request callbacks close it again
				// when the response arrives.
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullDownRefreshComplete();
				currentPage = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				// Moves to the next page before requesting it. The failure callbacks undo this.
				currentPage++;
				getData();
			}
		});
	}
	
	public void getData() {
		VolleyHttpClient  volleyClient = VolleyHttpClient.getInstance(getActivity());
		Map<String, String> headers = new HashMap<String, String>();
		// Reads the token from Constant.userInfo, so this is only reached while a user is set, as
		// onResume checks first.
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		params.put("pageIndex", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		volleyClient.get(Constant.GetUserMoneyRecord, params, headers, 1, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				Gson gson = new Gson();
				List<BalanceInfo> balanceInfo = gson.fromJson(response.getData(),new TypeToken<List<BalanceInfo>>() {}
				.getType());
				// Ten rows means another page may exist. For example, 4 rows marks the end and
				// disables pull-up loading.
				if (balanceInfo != null && balanceInfo.size() >= Integer.valueOf(pageSize)) {
					mPullListView.setPullLoadEnabled(true);
				} else {
					mPullListView.setPullLoadEnabled(false);
				}
				// Page 1 replaces the adapter's rows so that a refresh starts clean. Other pages
				// append to the current list.
				if (currentPage == 1) {
					adapter.setData(balanceInfo);
				} else {
					List<BalanceInfo> data = adapter.getData();
					// A null result on a later page leaves the existing rows untouched.
					if (balanceInfo != null) {
						data.addAll(balanceInfo);
					}
					adapter.setData(data);
				}
				adapter.notifyDataSetChanged();
				if (adapter.getData().size()==0) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// Rolls back the pull-up increment so the same page is asked for next time. For
				// example, failing page 2 returns to 1, and page 1 itself is kept.
				if (currentPage > 1) {
					currentPage--;
				}
				String code = response.getCode(), msg = response.getInfo();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// Compares against the server's exact expired-login text. A match clears the
				// in-memory user and the UserInfo preferences, opens the login screen and finishes
				// the host activity.
				if(msg!=null&&"登录已失效，请重新登陆!".equals(msg)){
					ToastUtils.showToast(getActivity(), "登录已失效，请重新登录");
					Constant.userInfo=null;
					SharedPreferences preferences = getActivity().getSharedPreferences("UserInfo", getActivity().MODE_PRIVATE);
					if (preferences != null) {
						SharedPreferences.Editor edit = preferences.edit();
						edit.clear();
						edit.commit();
					}
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String code, String msg) {
				// Network errors roll the page back the same way, so the next pull retries that
				// page.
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
	@Override
	public void onResume() {
		// Refreshes from page 1 on every resume, but only while a user is set, because getData
		// needs its token. On first display, this runs after the page 1 request made in setData.
		if(Constant.userInfo!=null){
			currentPage = 1;
			getData();
		}
		super.onResume();
	}
}
