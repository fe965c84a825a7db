/*
 * Shows a paged list of money records requested with type "3" from Constant.GetUserMoneyRecord.
 * Pulling down reloads page 1 and pulling up appends the next page. onViewCreated must run
 * initView, setData and setListener in that order, because setData needs the list and adapter that
 * initView creates. Each gesture changes currentPage before getData runs, and the failure
 * callbacks undo an increment so a later pull retries the same page. A server message saying the
 * login has expired wipes the saved user and opens LoginActivity.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TurnOutFragment extends BaseFragment {
	private ListView list;
	private PullToRefreshListView mPullListView;
	/**
	 * 1-based page sent as pageIndex; page 1 replaces the rows, any higher page is appended to
	 * them.
	 */
	private int currentPage = 1;
	private BalanceAdapter adapter;
	/**
	 * Kept as a string: it is sent unchanged as pageSize and parsed to 10 to judge whether another
	 * page may exist.
	 */
	private static final String pageSize = "10";
	/**
	 * Empty-state view, made visible whenever the adapter holds no rows after a successful load.
	 */
	private LinearLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_commission_child, null);
		mPullListView = (PullToRefreshListView) v
				.findViewById(R.id.ptrlv_fragment_my_commission_child_list_list);
		layout = (LinearLayout) v
				.findViewById(R.id.first_my_commission_gone_ll_gone);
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
		// Every result callback of the first getData request cancels this dialog, whether the
		// request succeeds, fails or errors.
		getlDialog().show();
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new BalanceAdapter(getActivity());
	}

	private void setData() {
		// list and adapter come from initView, so this must run after it.
		list.setDivider(null);
		list.setAdapter(adapter);
		getData();
	}

	private void setListener() {
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullDownRefreshComplete();
						// Resetting to page 1 makes the response replace every row rather than
						// append.
						currentPage = 1;
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullUpRefreshComplete();
						// Advanced before the request so pageIndex asks for the next page; a
						// failure steps it back.
						currentPage++;
						getData();
					}
				});
	}

	public void getData() {
		VolleyHttpClient client = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> headers = new HashMap<String, String>();
		// Dereferences Constant.userInfo, so a user must be stored before this runs.
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "3");
		params.put("pageIndex", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		client.get(Constant.GetUserMoneyRecord, params, headers, 1, new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<BalanceInfo> balanceInfo = new Gson().fromJson(response.getData(),new TypeToken<List<BalanceInfo>>(){}.getType());
				// A full page (10 or more rows) keeps pull-up enabled; fewer rows or a null list
				// means the last page was reached, e.g. a page of 7 rows disables it.
				if (null != balanceInfo
						&& balanceInfo.size() >= Integer.valueOf(pageSize)) {
					mPullListView.setPullLoadEnabled(true);
				} else {
					mPullListView.setPullLoadEnabled(false);
				}
				if(currentPage == 1){
					adapter.setData(balanceInfo);
				}else{
					// Appends to the rows the adapter already holds; a null page leaves them
					// unchanged.
					List<BalanceInfo> list = adapter.getData();
					if (null != balanceInfo) {
						list.addAll(balanceInfo);
					}
					adapter.setData(list);
				}
				adapter.notifyDataSetChanged();
				// Checks the adapter rather than the response, so an empty later page keeps
				// earlier rows and hides the empty view.
				if (adapter.getData().size() == 0) {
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
				// Undoes the pull-up increment, e.g. a failed page 3 returns to 2 so the next
				// pull-up asks for 3 again; page 1 is never lowered.
				if (currentPage > 1) {
					currentPage--;
				}
				String errorCode = response.getCode(), errorMsg = response.getInfo();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// Session expired: clear the stored login and go back to the login screen
				if(null!=errorMsg&&"登录已失效，请重新登陆!".equals(errorMsg)){			
					ToastUtils.showToast(getActivity(),"登录已失效，请重新登录");
					// Both the in-memory user and every key in the UserInfo preferences are wiped
					// before LoginActivity opens, and this activity is finished so back navigation
					// does not return to it.
					Constant.userInfo = null;
					SharedPreferences preferences = getActivity()
							.getSharedPreferences("UserInfo",
									Context.MODE_PRIVATE);
					if (null != preferences) {
						SharedPreferences.Editor ed = preferences.edit();
						ed.clear();
						ed.commit();
					}
					Intent i = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(i);
					getActivity().finish();
				}	
				getlDialog().cancel();
			}
			
			@Override
			public void onRequestError(String errorCode, String errorMsg) {
				// Transport errors get the same page rollback as server failures but leave the
				// stored login untouched.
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
		UserInfo userInfo = Constant.userInfo;
		super.onResume();
	}
}
