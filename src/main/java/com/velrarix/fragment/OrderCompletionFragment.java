/*
 * Shows the user's orders requested with order status "3" in a pull-to-refresh list, ten per page.
 * onCreateView finds the list and the empty-state layout, and onViewCreated attaches an
 * OrderAdapter and loads the first page. The pull listeners and onResume set currentPage and then
 * call getGetOrder. That method adds the stored token and user id to the order-list request. A
 * successful reply replaces or extends the adapter's data, while a failure steps the page back and
 * clears the list. An expired-login reply also wipes the saved user.
 */
package com.velrarix.fragment;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约-订单完成
 */
public class OrderCompletionFragment extends BaseFragment {
	private PullToRefreshListView mPullListView;
	/**
	 * Empty-state layout, made visible when the adapter holds no orders after a successful
	 * response.
	 */
	private LinearLayout layout;
	private OrderAdapter adapter;
	private ListView list;
	/**
	 * One-based page sent as pageIndex; it is moved by the pull listeners before each request and
	 * stepped back by the failure callbacks.
	 */
	private int currentPage = 1;
	/**
	 * Kept as a String for the parameter map and parsed back to an int for the full-page check.
	 */
	private static final String pageSize = "10";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_child, null);
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.ptrlv_fragment_order_child_list);
		layout = (LinearLayout) view
				.findViewById(R.id.wait_for_pay_no_data);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		setData();
		setListener();
	}

	/**
	 * Needs the views found in onCreateView; it shows the loading dialog that the request
	 * callbacks cancel.
	 */
	private void initView() {
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new OrderAdapter(getActivity());
		getlDialog().show();
	}

	private void setData() {
		list.setDivider(null);
		list.setAdapter(adapter);
		// First load of page 1; onResume issues another request for the same page.
		getGetOrder("3", 0);
	}

	private void setListener() {
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						// The indicator is finished immediately, and the result arrives later
						// through the request callbacks.
						mPullListView.onPullDownRefreshComplete();
						currentPage = 1;
						getGetOrder("3", 1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullUpRefreshComplete();
						// Advance first: page 2 becomes 3, and a failed request brings it back to
						// 2.
						currentPage++;
						getGetOrder("3", 1);
					}
				});
	}

	/**
	 * Loads the current page of orders with the given status and passes loadingMsg unchanged to
	 * the HTTP client. With no logged-in user it clears the list without a request, and with no
	 * network it only shows a toast.
	 */
	public void getGetOrder(String orderStatu, int loadingMsg) {
		if (Constant.userInfo == null) {
			adapter.setData(null);
			adapter.notifyDataSetChanged();
			getlDialog().cancel();
		} else {
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					VolleyHttpClient volleyClient = VolleyHttpClient
							.getInstance(getActivity());
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Token", Constant.userInfo.getToken());
					Map<String, String> params = new HashMap<String, String>();
					params.put("userId", Constant.userInfo.getUserId());
					params.put("orderStatu", orderStatu);
					params.put("pageIndex", String.valueOf(currentPage));
					params.put("pageSize", pageSize);
					volleyClient.get(Constant.GetUserOrderList, params, headers,
							loadingMsg, new RequestListener() {

								@Override
								public void onPreRequest() {

								}

								@Override
								public void onRequestSuccess(
										BaseResponse response) {
									Gson gson = new Gson();
									List<OrderListInfo.SourceBean> o = gson
											.fromJson(
													response.getData(),
													new TypeToken<List<OrderListInfo.SourceBean>>() {
													}.getType());
									// At least 10 items keeps pull-up enabled; a shorter page,
									// such as 3 items, disables it because no more are expected.
									if (o != null
											&& o.size() >= Integer
													.valueOf(pageSize)) {
										mPullListView.setPullLoadEnabled(true);
									} else {
										mPullListView.setPullLoadEnabled(false);
									}
									if(currentPage==1){
										adapter.setData(o);
									}else{
										List<OrderListInfo.SourceBean> data=adapter.getData();
										// A null result on a later page leaves the existing list
										// as it is instead of appending.
										if (o != null) {
											data.addAll(o);
										}
										adapter.setData(data);
									}
									adapter.notifyDataSetChanged();
									// The empty check uses the merged list, so an empty later page
									// still keeps the earlier orders visible.
									if(adapter.getData().size()==0){
										layout.setVisibility(View.VISIBLE);
									}else{
										layout.setVisibility(View.GONE);
									}
									getlDialog().cancel();
								}

								@Override
								public void onRequestFail(BaseResponse response) {
									// Undo the pull-up increment so a retry asks for the same
									// page; page 1 is never lowered.
									if (currentPage > 1) {
										currentPage--;
									}
									String errorCode = response.getCode(), msg = response.getInfo();
									// Only this exact message is treated as an expired login: the
									// global user is cleared and the UserInfo preferences erased,
									// so the next call takes the no-user branch.
									if (msg != null
											&& ("登录已失效，请重新登陆!").equals(msg)) {
										ToastUtils.showToast(getActivity(), 
												"登录已失效，请重新登录");
										Constant.userInfo = null;
										SharedPreferences loginSet = getActivity()
												.getSharedPreferences(
														"UserInfo",
														Context.MODE_PRIVATE);
										if (loginSet != null) {
											SharedPreferences.Editor editor = loginSet
													.edit();
											editor.clear();
											editor.commit();
										}
									}
									// Any server failure clears the list, whichever page was asked
									// for.
									adapter.setData(null);
									adapter.notifyDataSetChanged();
									getlDialog().cancel();
								}

								@Override
								public void onRequestError(String errorCode,
										String msg) {
									// Transport errors step the page back and clear the list, the
									// same as server failures.
									if (currentPage > 1) {
										currentPage--;
									}
									adapter.setData(null);
									adapter.notifyDataSetChanged();
									getlDialog().cancel();
								}
							});
				}
			} else {
				ToastUtils.showToast(getActivity(), 
						"连接网络失败！请检查手机网络连接,并重新打开APP");
			}
		}
	}
	@Override
	public void onResume() {
		// Each resume restarts at page 1, so the reply replaces the list with the first page.
		currentPage = 1;
		getGetOrder("3", 0);
		super.onResume();
	}


}
