/*
 * Lists the user's money records requested with type "1" in a pull-to-refresh list, ten per page.
 * onViewCreated attaches a BalanceAdapter and loads the first page through getData. Pull-down
 * resets currentPage to 1 and pull-up advances it before calling getData again. Results replace or
 * extend the adapter's list, and failed requests step the page back. An expired-login reply clears
 * the stored user and opens LoginActivity.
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

import com.velrarix.activity.LoginActivity;
import com.velrarix.adapter.BalanceAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.BalanceInfo;
import com.velrarix.model.UserInfo;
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
 * 我的佣金界面
 */
public class CommissionFragment extends BaseFragment {
	
	private PullToRefreshListView mPullListView;
	/**
	 * One-based page sent as pageIndex; the pull listeners move it before a request and the
	 * failure callbacks undo the move.
	 */
	private int currentPage=1;
	/**
	 * Kept as a String for the parameter map and parsed to an int to judge whether a page came
	 * back full.
	 */
	private static final String pageSize="10";
	private BalanceAdapter adapter;
	private ListView list;
	/**
	 * Empty-state view shown when the adapter ends up with no records.
	 */
	private LinearLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View commission = inflater.inflate(
				R.layout.fragment_my_commission_child, null);
		mPullListView = (PullToRefreshListView) commission
				.findViewById(R.id.ptrlv_fragment_my_commission_child_list_list);
		layout = (LinearLayout) commission
				.findViewById(R.id.first_my_commission_gone_ll_gone);
		return commission;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initView();
		setData();
		setListener();
	}

	/**
	 * Shows the loading dialog first, and each getData callback cancels it. It must run before
	 * setData, which uses list and adapter.
	 */
	private void initView() {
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
			mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					mPullListView.setLastUpdatedLabel(setLastUpdateTime());
					// The indicator is finished right away; the success and failure callbacks
					// complete it again once the reply arrives.
					mPullListView.onPullDownRefreshComplete();
					currentPage=1;
					getData();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					mPullListView.setLastUpdatedLabel(setLastUpdateTime());
					mPullListView.onPullUpRefreshComplete();
					currentPage++;
					getData();
				}
			});
	}

	/**
	 * Sends the stored token as a Token header, with type, pageIndex and pageSize as parameters;
	 * it requires Constant.userInfo to be set when called.
	 */
	public void getData() {
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("pageIndex", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		volleyClient.get(Constant.GetUserMoneyRecord, params, headers,1,
				new RequestListener() {

					@Override
					public void onPreRequest() {

					}

					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						List<BalanceInfo> balanceInfo = gson.fromJson(
								response.getData(),
								new TypeToken<List<BalanceInfo>>() {
								}.getType());
						// A null parse result becomes an empty list, so the size check and the
						// append below always see a list.
						if (balanceInfo == null) {
							balanceInfo = new ArrayList<BalanceInfo>();
						}
						// A full page of 10 or more keeps pull-up enabled; 4 records, for example,
						// disables it.
						if(balanceInfo!=null&&balanceInfo.size()>=Integer.valueOf(pageSize)){
							mPullListView.setPullLoadEnabled(true);
						}else{
							mPullListView.setPullLoadEnabled(false);
						}
						// Page 1 replaces the data; later pages are appended to the adapter's
						// current list.
						if(currentPage==1){
							adapter.setData(balanceInfo);
						}else{
						    List<BalanceInfo> data=adapter.getData();
							data.addAll(balanceInfo);
							adapter.setData(data);
						}
						adapter.notifyDataSetChanged();
						if(adapter.getData().size()==0){
							layout.setVisibility(View.VISIBLE);
						}else{
							layout.setVisibility(View.GONE);
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						String errorCode = response.getCode(), msg = response.getInfo();
						// Step back from a failed pull-up so the next pull-up asks for the same
						// page; page 1 stays at 1.
						if (currentPage > 1) {
							currentPage--;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						// On this exact expired-login message the global user is cleared and the
						// UserInfo preferences are erased with commit. LoginActivity is then
						// started and the hosting activity finishes.
						if (msg != null && ("登录已失效，请重新登陆!").equals(msg)) {
							ToastUtils.showToast(getActivity(),
									"登录已失效，请重新登录");
							Constant.userInfo = null;
							SharedPreferences loginSet = getActivity()
									.getSharedPreferences("UserInfo",
											Context.MODE_PRIVATE);
							if (loginSet != null) {
								SharedPreferences.Editor editor = loginSet
										.edit();
								editor.clear();
								editor.commit();
							}
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String errorCode, String msg) {
						// Errors keep the records already shown; only the page is stepped back and
						// the indicators and dialog are closed.
						if (currentPage > 1) {
							currentPage--;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}
				});
	}
	@Override
	public void onResume() {
		// Resume does not reload; the list changes only through setData's first load and the pull
		// listeners.
		UserInfo userInfo=Constant.userInfo;
		super.onResume();
	}

}
