/*
 * Shows news headlines grouped by column. getData loads up to 100 columns into a horizontal strip,
 * picks the first one and calls getListInfo for its first page. The news list is paged by
 * currentPage and columnId: pull-down resets to page 1, pull-up moves to the next page, and a
 * column tap switches columns, each before calling getListInfo again. Each request shows the
 * shared loading dialog and every callback cancels it. List responses replace or append adapter
 * data and toggle pull-up loading and the empty-state layout.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.HeadlineHorziAdapter;
import com.velrarix.adapter.HeadlineListAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.HeadlineInfo;
import com.velrarix.model.HeadlineTopInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.view.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车企头条
 * 
 */
public class HeadlineNewsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Kept as a string because it is sent as a query parameter; it is also parsed back to 10 to
	 * decide whether a page was full.
	 */
	private static final String pageSize="10";

	/** 返回按钮*/
	private TextView back;

	private HorizontalListView horizontalListView;

	private LinearLayout layout;

	private HeadlineListAdapter headlineListAdapter;

	private  HeadlineHorziAdapter headlineHorziAdapter;

	private PullToRefreshListView mPullListView;

	/**
	 * 1-based page index of the news list. It is reset to 1 on pull-down or a column tap, raised
	 * by one on pull-up, and stepped back when a later page fails.
	 */
	private int currentPage=1;

	private ListView list;

	/**
	 * Column whose news is listed; null until the column request returns at least one column.
	 */
	private String columnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_headline_news);
		initView();
		setData();
		setListener();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		back=(TextView)findViewById(R.id.activity_car_type_back);
		horizontalListView=(HorizontalListView)findViewById(R.id.activity_headline_news_horizon_list);
		mPullListView=(PullToRefreshListView)findViewById(R.id.ptrlv_fragment_home_page_list);
		layout=(LinearLayout)findViewById(R.id.menber_no_data_gone);

		// 设置可上拉刷新
		mPullListView.setPullLoadEnabled(true);
		// 设置不能滚动到底部自动加载
		mPullListView.setScrollLoadEnabled(false);

		list = mPullListView.getRefreshableView();
		list.setDivider(null);
		headlineHorziAdapter=new HeadlineHorziAdapter(this);
		headlineListAdapter=new HeadlineListAdapter(this);
	}

	/**
	 * 设置数据
	 */
	private void setData(){
		horizontalListView.setAdapter(headlineHorziAdapter);
		list.setAdapter(headlineListAdapter);
		getData();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		horizontalListView.setOnItemClickListener(this);

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 显示最后更新的时间
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				// The refresh header is closed right away, before the request is sent; the request
				// callbacks close it again.
				mPullListView.onPullDownRefreshComplete();
				currentPage = 1;
				getListInfo("2",columnId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				// Advance first so getListInfo asks for the next page, e.g. from 2 to 3; a failed
				// request rolls it back to 2.
				currentPage++;
				getListInfo("2",columnId);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_car_type_back://返回
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentPage=1;
		columnId=headlineHorziAdapter.getData().get(position).getColumnId();
		// The adapter's own list is emptied in place and redrawn, so the previous column's items
		// vanish before page 1 of the new column arrives.
		List<HeadlineInfo.SourceBean> data= headlineListAdapter.getData();
		data.clear();
		headlineListAdapter.setData(data);
		headlineListAdapter.notifyDataSetChanged();
		getListInfo("2",columnId);
	}

	/**
	 * 头条标题
	 */
	public void getData() {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", "1");
		params.put("pageSize", "100");
		volleyClient.get(Constant.GetColumnList, params, null, 1,
				new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {
						HeadlineTopInfo headlineTopInfo=new Gson().fromJson(response.getData(), new TypeToken<HeadlineTopInfo>(){}.getType());
						if(headlineTopInfo!=null&&!"".equals(headlineTopInfo)&&headlineTopInfo.getSource()!=null&&headlineTopInfo.getSource().size()>0){
							headlineHorziAdapter.setData(headlineTopInfo.getSource());
							headlineHorziAdapter.notifyDataSetChanged();
							// The first column is selected by default, and its page 1 is requested
							// at once.
							columnId=headlineTopInfo.getSource().get(0).getColumnId();
							getListInfo("2",columnId);
						}

						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						getlDialog().cancel();
					}
				});
	}


	/**
	 * 车企列表
	 */
	public void getListInfo(String type, String columnId) {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("columnId", columnId);
		params.put("pageIndex", String.valueOf(currentPage));
		// Remembers which page this request asked for, so the failure callbacks roll back only
		// that page.
		final int requestedPage = currentPage;
		params.put("pageSize", String.valueOf(pageSize));
		volleyClient.get(Constant.GetNewList, params, null, 1,
				new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {
						HeadlineInfo headlineInfo=new Gson().fromJson(response.getData(), new TypeToken<HeadlineInfo>(){}.getType());
						// A null or empty page leaves the list untouched. Otherwise, with a page
						// size of 10, a page of 10 items keeps pull-up loading enabled, while 7
						// items marks the last page and disables it.
						if(headlineInfo!=null&&headlineInfo.getSource()!=null&&headlineInfo.getSource().size()>0){
							// 满一页时才允许继续上拉加载
							if (headlineInfo.getSource().size() >= Integer.valueOf(pageSize)) {
								mPullListView.setPullLoadEnabled(true);
							} else {
								mPullListView.setPullLoadEnabled(false);
							}
							// Page 1 replaces the list (refresh or new column); later pages are
							// appended to the adapter's current data.
							if(currentPage == 1){
								headlineListAdapter.setData(headlineInfo.getSource());
							}else{
								List<HeadlineInfo.SourceBean> list= headlineListAdapter.getData();
								list.addAll(headlineInfo.getSource());
								headlineListAdapter.setData(list);
							}
							headlineListAdapter.notifyDataSetChanged();
						}
						// The no-data layout is decided from the adapter after any update, so it
						// also appears when a column's first page comes back empty.
						if(headlineListAdapter.getData().size()==0){
							layout.setVisibility(View.VISIBLE);
						}else{
							layout.setVisibility(View.GONE);
						}
						// Both directions are completed because the same callback serves pull-down
						// and pull-up requests.
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// Roll back only if this request was for a later page and currentPage has
						// not moved since. If page 3 fails while currentPage is still 3, it
						// returns to 2 and the next pull-up asks for 3 again. A pull-down that
						// already reset it to 1 is left alone.
						if (requestedPage > 1 && currentPage == requestedPage) {
							currentPage--;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						// Network errors get the same page rollback as failed responses.
						if (requestedPage > 1 && currentPage == requestedPage) {
							currentPage--;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}
				});
	}
}
