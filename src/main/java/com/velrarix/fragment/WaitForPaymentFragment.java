/*
 * Lists the user's orders requested with orderStatu "0" from Constant.GetUserOrderList, one page
 * at a time, with pull gestures that reload or extend the list. onViewCreated runs initView,
 * setData and setListener in that order. Both setData and onResume call getGetOrder, so a request
 * is sent when the view is built and again whenever the fragment resumes. getGetOrder takes one of
 * three paths: it empties the list when no user is stored, requests currentPage when the network
 * is up, or shows a connection toast otherwise. Any failure rolls currentPage back and clears the
 * rows, and onActivityResult drops a handled row by position and requests a reload.
 */
package com.velrarix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.OrderAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.OrderListInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitForPaymentFragment extends BaseFragment {
	private ListView list;
	private PullToRefreshListView mPullListView;
	/**
	 * 1-based page sent as pageIndex; it also fixes how many held rows survive when a later page
	 * arrives.
	 */
	private int currentPage = 1;
	private OrderAdapter adapter;
	/**
	 * Sent as-is for pageSize and parsed to 10 for the full-page test and for the row count kept
	 * before appending.
	 */
	private static final String pageSize = "10";
	/**
	 * Shown only when the adapter ends with no rows.
	 */
	private LinearLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_order_child, null);
		mPullListView = (PullToRefreshListView) v
				.findViewById(R.id.ptrlv_fragment_order_child_list);
		layout = (LinearLayout) v.findViewById(R.id.wait_for_pay_no_data);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initView();
		this.setData();
		this.setListener();
	}

	private void initView() {
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new OrderAdapter(getActivity());
		// Whichever path getGetOrder takes cancels this dialog, including the no-user and
		// no-network ones.
		getlDialog().show();
	}

	private void setData() {
		list.setDivider(null);
		list.setAdapter(adapter);
		// loadingMsg is passed straight to the client; the initial and resume loads use 0, while
		// the pull gestures and onActivityResult use 1.
		getGetOrder("0", 0);
	}

	private void setListener() {
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullDownRefreshComplete();
				// Back to page 1 so the response replaces every row.
				currentPage = 1;
				getGetOrder("0", 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				// Incremented before the request; both failure callbacks step it back.
				currentPage++;
				getGetOrder("0", 1);
			}
		});
	}

	public void getGetOrder(String orderStatu, final int loadingMsg) {
		// With no stored user, no request is made and the list is emptied.
		if (Constant.userInfo == null) {
			adapter.setData(null);
			adapter.notifyDataSetChanged();
			getlDialog().cancel();
		} else if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())
				&& Constant.userInfo != null) {
			VolleyHttpClient client = VolleyHttpClient
					.getInstance(getActivity());
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Token", Constant.userInfo.getToken());
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", Constant.userInfo.getUserId());
			params.put("orderStatu", orderStatu);
			params.put("pageIndex", String.valueOf(currentPage));
			params.put("pageSize", String.valueOf(pageSize));
			client.get(Constant.GetUserOrderList, params, headers, loadingMsg,
					new RequestListener() {

						@Override
						public void onRequestSuccess(BaseResponse response) {
							List<OrderListInfo.SourceBean> orderInfos = new Gson()
									.fromJson(
											response.getData(),
											new TypeToken<List<OrderListInfo.SourceBean>>() {
											}.getType());
							// 10 or more orders keep pull-up enabled; a shorter or null page marks
							// the last one.
							if (null != orderInfos
									&& orderInfos.size() >= Integer
											.valueOf(pageSize)) {
								mPullListView.setPullLoadEnabled(true);
							} else {
								mPullListView.setPullLoadEnabled(false);
							}
							// Page 1 replaces the rows, and later pages replace the adapter's rows
							// from their own position onward.
							if(currentPage == 1){
								adapter.setData(orderInfos);
							}else{
								List<OrderListInfo.SourceBean> list = adapter.getData();
								// For page 3 with 25 rows held, keep = min(25, 2*10) = 20, so rows
								// 21 to 25 are dropped and the new page follows row 20; with only
								// 8 rows held, all 8 are kept.
								int keep = Math.min(list.size(), (currentPage - 1) * Integer.valueOf(pageSize));
								// Copying the subList view gives a separate list, so appending
								// does not write into the adapter's current list.
								list = new ArrayList<OrderListInfo.SourceBean>(list.subList(0, keep));
								list.addAll(orderInfos);
								adapter.setData(list);
							}
							adapter.notifyDataSetChanged();
							if (adapter.getData().size() == 0) {
								layout.setVisibility(View.VISIBLE);
							}else{
								layout.setVisibility(View.GONE);
							}
							getlDialog().cancel();
						}

						@Override
						public void onPreRequest() {

						}

						@Override
						public void onRequestError(String errorCode,
								String errorMsg) {
							// Steps the page back so the next pull-up retries it, then clears
							// every row.
							if (currentPage > 1) {
								currentPage--;
							}
							adapter.setData(null);
							adapter.notifyDataSetChanged();
							getlDialog().cancel();
						}

						@Override
						public void onRequestFail(BaseResponse response) {
							String errorCode = response.getCode(), errorMsg = response.getInfo();
							// Session expired: clear the stored login
							if(null!=errorMsg&&"登录已失效，请重新登陆!".equals(errorMsg)){			
								ToastUtils.showToast(getActivity(),"登录已失效，请重新登录");
								// The stored login is wiped, but unlike the money-record fragments
								// no login screen is opened here.
								Constant.userInfo = null;
								SharedPreferences preferences = getActivity()
										.getSharedPreferences("UserInfo",
												Context.MODE_PRIVATE);
								if (null != preferences) {
									SharedPreferences.Editor ed = preferences.edit();
									ed.clear();
									ed.commit();
								}
							}
							// The page rollback and the emptying of the list happen whether or not
							// the login expired.
							if (currentPage > 1) {
								currentPage--;
							}
							adapter.setData(null);
							adapter.notifyDataSetChanged();
							getlDialog().cancel();
						}
					});
		} else {
			// Reached when a user is stored but NetWorkUtil reports no connection; the rows stay
			// as they are.
			ToastUtils.showToast(getActivity(),
					"连接网络失败！请检查手机网络连接,并重新打开APP");
			getlDialog().cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode carries the position of the order that was handled
		if (resultCode == 1) {
			// The reload is requested for the current page before the row is removed locally.
			getGetOrder("0", 1);
			// requestCode is an int, so this resolves to List.remove(int) and deletes by index,
			// not by value.
			adapter.getData().remove(requestCode);
			adapter.notifyDataSetChanged();
			// Rechecked because the removal may have taken the last row.
			if (adapter.getData().size() == 0) {
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// Reloads whatever page currentPage holds, with loadingMsg 0, each time the fragment
		// resumes.
		getGetOrder("0", 0);
		super.onResume();
	}

}
