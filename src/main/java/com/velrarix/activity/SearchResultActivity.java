/*
 * Shows search results for a text passed in the Intent, either as a paged shop list or as a paged
 * package list, chosen by which of two Intent extras is non-empty. onCreate reads the extras and
 * views, setData attaches the matching adapter and fetches page 1, and the pull-to-refresh
 * listener resets or advances currentPage before repeating the same fetch. Both fetch methods send
 * currentPage and pageSize, replace the adapter's list on page 1 and append to it on later pages.
 * On failures other than the shop search's 260 reply they step currentPage back, so the next pull
 * asks for the same page again.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.HomePageGoodsAdapter;
import com.velrarix.adapter.ServiceShopAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.PlanInfo;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.NetWorkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a String so it can be sent as a request parameter directly; Integer.valueOf turns it
	 * into a number when a returned page's size is compared against it.
	 */
	private static final String pageSize = "10";
	
	private TextView back;
	private TextView title;
	private LinearLayout linearLayout;
	private TextView info;
	/**
	 * id selects the shop search, ID selects the package search, and context holds the search
	 * text; all three come from Intent extras and may be null.
	 */
	String id, ID, context;

	private PullToRefreshListView mPullListView;

	private ListView list;
	private HomePageGoodsAdapter homePageGoodsAdapter;
	private ServiceShopAdapter homePageStoreAdapter;
	/**
	 * 1-based page index sent as pageIndex; page 1 replaces the adapter's data and higher pages
	 * append to it.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		initView();
		setData();
		setListener();

	}

	private void initView() {
		Constant.activitys.add(this);
		id = getIntent().getStringExtra("id");
		ID = getIntent().getStringExtra("ID");
		context = getIntent().getStringExtra("context");
		back = (TextView) findViewById(R.id.activty_search_result_back);
		title = (TextView) findViewById(R.id.activty_plan_tv_search);
		linearLayout= (LinearLayout) findViewById(R.id.tui_jian_ll);
		info= (TextView) findViewById(R.id.tui_jian_info);
		mPullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_fragment_result_child_list);
		// Only a pull-up gesture loads the next page, not scrolling to the end; the fetch
		// callbacks later turn pull-up off once a page comes back short.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		// Both adapters are created up front; setData and each refresh attach only the one that
		// matches the search type.
		homePageStoreAdapter = new ServiceShopAdapter(this);
		homePageGoodsAdapter = new HomePageGoodsAdapter(this);

	}

	private void setData() {
		list.setDivider(null);
		// Concatenating with an empty string makes a missing extra show as the text "null" instead
		// of throwing.
		title.setText(context+"");
		// Nothing is fetched without a city, and shop search takes precedence when both extras are
		// set.
		if (Constant.cityInfo!= null) {
			if (id!= null&&!"".equals(id)) {
				list.setAdapter(homePageStoreAdapter);
				// The search text is sent as typed; the client percent-encodes the query string.
				getShopInfo(Constant.cityInfo.getId(), context);
			}else if (ID!= null&&!"".equals(ID)) {
				list.setAdapter(homePageGoodsAdapter);
				getPackageList( context);
			}
			
		}

	}

	private void setListener() {
		back.setOnClickListener(this);
		title.setOnClickListener(this);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						// The indicator is completed before the request starts, and the callbacks
						// complete it again when the reply arrives.
						mPullListView.onPullDownRefreshComplete();
						// Resetting to 1 makes the reply replace the list instead of being
						// appended to the old results.
						currentPage = 1;
						if (Constant.cityInfo!= null) {
							if (id!= null&&!"".equals(id)) {
								list.setAdapter(homePageStoreAdapter);
								getShopInfo(Constant.cityInfo.getId(), context);
							}else if (ID!= null&&!"".equals(ID)) {
								list.setAdapter(homePageGoodsAdapter);
								getPackageList( context);
							}
							
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullUpRefreshComplete();
						// The page is advanced before the request, for example from 1 to 2, so
						// pageIndex 2 is requested and its items are appended; the failure
						// callbacks step it back.
						currentPage++;
						if (Constant.cityInfo!= null) {
							if (id!= null&&!"".equals(id)) {
								list.setAdapter(homePageStoreAdapter);
								getShopInfo(Constant.cityInfo.getId(), context);
							}else if (ID!= null&&!"".equals(ID)) {
								list.setAdapter(homePageGoodsAdapter);
								getPackageList( context);
							}
							
						}
					}
				});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back button and the title both close the page.
		switch (v.getId()) {
		case R.id.activty_search_result_back:
			finish();
			break;
		case R.id.activty_plan_tv_search:
			finish();
			break;

		default:
			break;
		}
	}
	 /**
	  * Requests one page of shops in cityID whose names match shopName, sending the current
	  * location and paging values, and fills homePageStoreAdapter from the reply.
	  */
	 private void getShopInfo(String cityID, String shopName) {
	    	getlDialog().show();
	    	VolleyHttpClient volleyHttpClient=VolleyHttpClient.getInstance(this);
	    	Map<String, String> param = new HashMap<>();
	    	param.put("cityID", cityID);
	    	param.put("shopName", shopName);
	    	// Constant.location is read here without the city and district checks that
	    	// getPackageList applies.
	    	param.put("longitude", String.valueOf(Constant.location.getLongitude()));
	    	param.put("latitude", String.valueOf(Constant.location.getLatitude()));
	    	param.put("pageIndex", String.valueOf(currentPage));
	    	param.put("pageSize", pageSize);
			volleyHttpClient.get(Constant.GetShopListByShopName, param, null, 0, new RequestListener() {
				
				@Override
				public void onRequestSuccess(BaseResponse response) {
					ServiceShopInfo storeInfo = new Gson().fromJson(response.getData(), new TypeToken<ServiceShopInfo>() {
					}.getType());
					// A successful reply holds real matches, so the recommendation banner is
					// hidden.
					linearLayout.setVisibility(View.GONE);
					if (storeInfo != null && storeInfo.getSource().size() > 0) {
						// A full page keeps pull-up loading on. A short one marks the last page:
						// with pageSize 10, a reply of 7 shops turns pull-up off.
						if (storeInfo.getSource() != null
								&& storeInfo.getSource().size() >= Integer.valueOf(pageSize)) {
							mPullListView.setPullLoadEnabled(true);
						} else {
							mPullListView.setPullLoadEnabled(false);
						}
						if (currentPage == 1) {
							homePageStoreAdapter.setData(storeInfo.getSource());
						} else {
							List<ServiceShopInfo.SourceBean> list = homePageStoreAdapter.getData();
							list.addAll(storeInfo.getSource());
							homePageStoreAdapter.setData(list);
						}
						homePageStoreAdapter.notifyDataSetChanged();
					}
					// Both completion calls are made whichever gesture started the request, so
					// neither the header nor the footer indicator is left spinning.
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					getlDialog().cancel();
				}
				
				@Override
				public void onRequestFail(BaseResponse response) {
					
					// 260: no matching shop, the server returns recommended shops instead
					if ("260".equals(response.getCode())&&"true".equals(response.getIsSuccess())) {
						ServiceShopInfo storeInfo = new Gson().fromJson(response.getData(), new TypeToken<ServiceShopInfo>() {
						}.getType());
						// The banner tells the user that the shops now listed do not match the
						// search text.
						linearLayout.setVisibility(View.VISIBLE);
						info.setText("没有找到关于 "+context+" 的店铺");
						if (storeInfo != null && storeInfo.getSource().size() > 0) {
							if (storeInfo.getSource() != null
									&& storeInfo.getSource().size() >= Integer.valueOf(pageSize)) {
								mPullListView.setPullLoadEnabled(true);
							} else {
								mPullListView.setPullLoadEnabled(false);
							}
							if (currentPage == 1) {
								homePageStoreAdapter.setData(storeInfo.getSource());
							} else {
								List<ServiceShopInfo.SourceBean> list = homePageStoreAdapter.getData();
								list.addAll(storeInfo.getSource());
								homePageStoreAdapter.setData(list);
							}
							homePageStoreAdapter.notifyDataSetChanged();
						}
					} else if (currentPage > 1) {
						currentPage--;
					}
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					getlDialog().cancel();
				}
				
				@Override
				public void onRequestError(String error, String msg) {
					if (currentPage > 1) currentPage--;
					
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					getlDialog().cancel();
				}
				
				@Override
				public void onPreRequest() {
					
				}
			});
	    }

	/**
	 * 查询套餐
	 * 
	 * @param packageName
	 */
	public void getPackageList(String packageName) {
	
		// Without a network, no dialog or request is made and only the page increment is undone.
		if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {// 没网络不去请求数据，直接返回
			if (currentPage > 1) currentPage--;
			return;
		}
	
		// cityID is required, so the request is skipped when no city is known.
		if(Constant.cityInfo== null){
			return;
		}
	getlDialog().show();
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("cityID", Constant.cityInfo.getId());
		// Sort rule, hot flag and the empty district, service-type and zizhi filters are sent as
		// fixed values for every search.
		param.put("packageOrderRule", "1");
		param.put("packageName", packageName);
		// Guests send an empty userId rather than omitting the key.
		if (Constant.userInfo != null) {
			param.put("userId", Constant.userInfo.getUserId());
		} else {
			param.put("userId", "");
		}
		param.put("districtID", "");
		param.put("firstPackageServiceType", "");
		param.put("secondPackageServiceType", "");
		param.put("thirdPackageServiceType", "");
		param.put("zizhi", "");
		// Coordinates are sent only when the location has a non-empty city and district; otherwise
		// both are sent empty.
		if (Constant.location.getCity() != null
				&& Constant.location.getDistrict() != null
				&& !"".equals(Constant.location.getCity())
				&& !"".equals(Constant.location.getDistrict())) {
			param.put("longitude", String.valueOf(Constant.location.getLongitude()));
			param.put("latitude", String.valueOf(Constant.location.getLatitude()));
		} else {
			param.put("longitude", "");
			param.put("latitude", "");
		}
		
		param.put("isHot", "0");
		param.put("pageIndex", String.valueOf(currentPage));
		param.put("pageSize", pageSize);
		volleyHttpClient.get(Constant.GetPackageList, param, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						PlanInfo packageGoodsInfo = new Gson().fromJson(
								response.getData(), new TypeToken<PlanInfo>() {
								}.getType());
							
						// The same paging rule applies as for shops: 10 or more packages keep
						// pull-up on, fewer turn it off.
						if (packageGoodsInfo != null
								&& packageGoodsInfo.getSource().size() > 0) {
							if (packageGoodsInfo.getSource() != null
									&& packageGoodsInfo.getSource().size() >= Integer
											.valueOf(pageSize)) {
								mPullListView.setPullLoadEnabled(true);
							} else {
								mPullListView.setPullLoadEnabled(false);
							}
							if (currentPage == 1) {
								homePageGoodsAdapter.setData(packageGoodsInfo.getSource());
							} else {
								List<PlanInfo.SourceBean> list = homePageGoodsAdapter.getData();
								list.addAll(packageGoodsInfo.getSource());
								homePageGoodsAdapter.setData(list);
							}
							homePageGoodsAdapter.notifyDataSetChanged();
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// Every failure here, server-reported or transport, undoes the pull-up
						// increment.
						if (currentPage > 1) currentPage--;
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String error, String msg) {
						if (currentPage > 1) currentPage--;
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
