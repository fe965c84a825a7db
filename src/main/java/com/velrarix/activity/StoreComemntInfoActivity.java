/*
 * Shows a shop's rating summary and a paged list of its comments for the shop id passed in the
 * "shopId" intent extra. onCreate binds the views, then setData attaches the adapter and sends two
 * GET requests: one fills the score texts and rating bar, the other fills the comment list.
 * Pulling down resets currentPage to 1 and reloads both. Pulling up advances currentPage and
 * appends the next page. The comment callback reads currentPage to choose between replacing and
 * appending, and rolls it back when a request fails.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.StoreDetialsCommentAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CommentInfo;
import com.velrarix.model.StoreDetialsInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.view.ChenJianSmallRatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家评论信息
 */
public class StoreComemntInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView mPullListView;// 使用上拉下拉刷新必须声明为PullToRefreshListView下拉刷新
											// 上拉加载
	private TextView back;
	private ListView list;
	private StoreDetialsCommentAdapter adapter;
	private LinearLayout layout;
	private String id;
	private StoreDetialsInfo storeDetialsInfo;
//	评分
	private TextView score; 
	private ChenJianSmallRatingBar chenJianSmallRatingBar; 
	private TextView commnetNumber;
	private TextView attitudeScore;
	private TextView technologyScore;
	private TextView shopScore;
	/**
	 * One-based page index sent as pageIndex. When it is 1 the next comment response replaces the
	 * adapter data; any higher value appends to it.
	 */
	private int currentPage = 1;
	/**
	 * Sent as the page size and also parsed as an int to judge whether a returned page was full.
	 */
	private static final String pageSize="10";
	/**
	 * Formats scores to two decimals, e.g. 4.5 becomes "4.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_store_detials_comment);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Null when the extra is missing, so every request below is guarded against a null or
		// empty id.
		id=getIntent().getStringExtra("shopId");
		mPullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_fragment_store_detials_comment_child_list);
		back = (TextView) findViewById(R.id.activity_car_type_back);
		layout=(LinearLayout) findViewById(R.id.store_detials_comment_no_data_gone);
		score = (TextView) findViewById(R.id.activity_store_detials_comment_score);
		
		chenJianSmallRatingBar =(ChenJianSmallRatingBar) findViewById(R.id.activity_store_detials_comment_ratingbar);
		commnetNumber = (TextView) findViewById(R.id.activity_store_detials_comment_num);
		attitudeScore = (TextView) findViewById(R.id.activity_store_detials_comment_attitude);
		technologyScore = (TextView) findViewById(R.id.activity_store_detials_comment_technology);
		shopScore = (TextView) findViewById(R.id.activity_store_detials_comment_shop);
		
		// 设置是否刷新
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new StoreDetialsCommentAdapter(this);
	}

	private void setData() {
		list.setDivider(null);
		list.setAdapter(adapter);
		// Without a shop id nothing is requested, so the summary views and the empty-data layout
		// keep their layout defaults.
		if (id != null && !"".equals(id)) {
			getShopInfo(id);
			getCommentInfo(id);
		}

	}

	private void setListener() {
		back.setOnClickListener(this);
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullDownRefreshComplete();
				// Resetting to page 1 before the request makes the comment callback replace the
				// list instead of appending.
				currentPage = 1;
				if (id != null && !"".equals(id)) {
					getShopInfo(id);
					getCommentInfo(id);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				// The page is advanced before the request; the failure callbacks step it back so
				// the same page is asked for again.
				currentPage++;
				if (id != null && !"".equals(id)) {
					// The shop summary is fetched again on every pull, not only on the first load.
					getShopInfo(id);
					getCommentInfo(id);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_car_type_back:
			finish();
			break;

		default:
			break;
		}

	}
	
/**
 * 获取商家具体详细信息
 */
	private void getShopInfo(String Id) {
		VolleyHttpClient httpClient = VolleyHttpClient
				.getInstance(StoreComemntInfoActivity.this);
		Map<String, String> header = new HashMap<>();
		
		// A request goes out even with no logged-in user; the token header is then an empty
		// string.
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			header.put("token", Constant.userInfo.getToken());
		} else {
			header.put("token", "");
		}
		Map<String, String> param = new HashMap<>();
		param.put("shopId", Id);

		httpClient.get(Constant.GetShopInfo, param, header, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {

						Gson gson = new Gson();
						storeDetialsInfo = gson.fromJson(response.getData(),
								new TypeToken<StoreDetialsInfo>() {
								}.getType());
						if (storeDetialsInfo != null&&storeDetialsInfo.getSource() != null) {
							// The average score is parsed with Double.valueOf, so it must hold
							// numeric text for the summary to be filled.
							score.setText(df.format(Double.valueOf(storeDetialsInfo.getSource()
									.getAvgScore())));
							// Rounds the average to whole stars, e.g. 3.5 gives 4 and 3.49 gives
							// 3; Math.round returns a long, hence the cast.
							int score1=(int) Math.round(Double.valueOf(storeDetialsInfo.getSource().getAvgScore()));
							chenJianSmallRatingBar.setCountSelected(score1);
							commnetNumber.setText("累计评价："+storeDetialsInfo.getSource().getCommentCount());
							attitudeScore.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getScore1()))+" 分");
							technologyScore.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getScore2()))+" 分");
							shopScore.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getScore3()))+" 分");
						}
					}

					@Override
					public void onRequestFail(BaseResponse response) {
					}

					@Override
					public void onRequestError(String code, String msg) {
					}

					@Override
					public void onPreRequest() {
					}
				});
	}
	
	
	/**
	 * 获取店铺的评论情况
	 */
	private void getCommentInfo(String Id) {
		VolleyHttpClient httpClient = VolleyHttpClient
				.getInstance(StoreComemntInfoActivity.this);
		Map<String, String> header = new HashMap<>();
		
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			header.put("token", Constant.userInfo.getToken());
		} else {
			header.put("token", "");
		}
		Map<String, String> param = new HashMap<>();
		param.put("shopId", Id);
		// currentPage is sent as text, e.g. page 3 sends "3".
		param.put("pageIndex", String.valueOf(currentPage));
		param.put("pageSize", pageSize);

		httpClient.get(Constant.GetShopComment, param, header, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {

						Gson gson = new Gson();
						CommentInfo commentInfo = gson.fromJson(response.getData(),
								new TypeToken<CommentInfo>() {
								}.getType());
						if (commentInfo != null&&commentInfo.getSource() != null) {
							// A page with fewer than 10 entries is taken as the last one and
							// pull-up is switched off. A page of exactly 10 keeps it on, and a
							// later short or empty page then switches it off.
							if (commentInfo.getSource() != null
									&& commentInfo.getSource().size() >= Integer
											.valueOf(pageSize)) {
								mPullListView.setPullLoadEnabled(true);
							} else {
								mPullListView.setPullLoadEnabled(false);
							}

							if (currentPage == 1) {
								adapter.setData(commentInfo.getSource());
							} else {
								// Later pages are added to the list the adapter already holds, and
								// that list is set back on the adapter.
								List<CommentInfo.SourceBean> data = adapter
										.getData();
								data.addAll(commentInfo.getSource());
								adapter.setData(data);
							}

							adapter.notifyDataSetChanged();
						}
						// Runs even when the response carried no source, so the empty-data layout
						// follows whatever the adapter already holds.
						if (adapter.getData().size() == 0) {
							layout.setVisibility(View.VISIBLE);
						} else {
							layout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// Undoes the pull-up increment so the failed page is requested again on
						// the next pull; page 1 is never decremented.
						if (currentPage > 1) currentPage--;
					}

					@Override
					public void onRequestError(String code, String msg) {
						// Same rollback as a failed response, so a network error also leaves the
						// page index unchanged.
						if (currentPage > 1) currentPage--;
					}

					@Override
					public void onPreRequest() {
					}
				});
	}
	

}
