/*
 * Shows the user's shared-commission total and a paged list of its money records, with a popup
 * that filters the list by record type and buttons that open the cash-out and convert screens.
 * onResume drives both network calls: getUserInfoDetail fills the total, and getData loads page
 * currentPage of the record type held in searchinfo. currentPage and searchinfo are the shared
 * state. Pull-down, pull-up and each filter option set them before calling getData, which reads
 * them into the request. On success getData replaces the adapter's rows for page 1 or appends to
 * them, and failures roll currentPage back so a later pull-up asks for the same page again.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarix.adapter.CommissionAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MoneyInfo;
import com.velrarix.model.SearchInfo;
import com.velrarix.model.UserIn;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的所有佣金
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CommissionActivity extends BaseActivity implements View.OnClickListener {
	/** 返回 */
	private TextView back;
	/** 共享佣金 */
	private TextView money;
	/** 选择 */
	private TextView select;
	/** 转换成钱 */
	private TextView change;
	/** 提现 */
	private TextView withDraw;

	/**
	 * Empty-state view, shown by getData's success handler whenever the adapter holds no rows.
	 */
	private LinearLayout layout;

	/** 列表 */
	private PullToRefreshListView mPullListView;
	private ListView list;
	/**
	 * Working reference to the adapter's own list, used by the filter options to empty it in
	 * place.
	 */
	private List<MoneyInfo.SourceBean> sourceBeans;
	private CommissionAdapter adapter;
	/** 每页多少条 */
	private static final String pageSize = "10";
	/** 当前页 */
	private int currentPage = 1;
	/** popwindow */
	private PopupWindow popupwindow;

	/**
	 * Screen width in pixels, read in initView before the popup is built because the popup's width
	 * is a third of it.
	 */
	private int ScreenWidth;
	/**
	 * Holds the record type the list is filtered by; it starts as "0" and only the popup options
	 * change it, so refreshes and later pages keep the chosen filter.
	 */
	private SearchInfo searchinfo;

	/**
	 * Currency formatter for China, used only for the total commission; its output begins with the
	 * yuan sign, which getUserInfoDetail cuts off.
	 */
	NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission);
		// Views and the adapter must exist before setData binds them and setListener attaches
		// handlers; the first load is left to onResume, which runs after onCreate.
		initView();
		setData();
		setListener();
	}

	private void initView() {
		searchinfo = new SearchInfo();
		searchinfo.setZizhi("0");

		// Must run before initmPopupWindowView below, which divides this width by three.
		ScreenWidth = ScreenUtils.getScreenWidth(this);

		back = (TextView) findViewById(R.id.activity_commission_back);
		select = (TextView) findViewById(R.id.activity_commission_select_tv);
		money = (TextView) findViewById(R.id.activity_commission_share_money_tv);
		change = (TextView) findViewById(R.id.activity_commission_change);
		withDraw = (TextView) findViewById(R.id.activity_commission_withdraw_tv);
		mPullListView = (PullToRefreshListView) findViewById(R.id.activity_commission_list_view);
		layout = (LinearLayout) findViewById(R.id.activity_commission_no_data);
		initmPopupWindowView();

		// Pull-up loading starts enabled; getData turns it off once a page comes back shorter than
		// pageSize.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();

		adapter = new CommissionAdapter(this);
	}

	private void setData() {
		list.setDivider(null);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		getUserInfoDetail();// 获取整体佣金
		// This runs on every resume, so the total and the list refresh after returning from the
		// cash screens. It reloads the first page of the current record type.
		currentPage = 1;
		getData(searchinfo.getZizhi());
		super.onResume();
	}

	private void setListener() {
		back.setOnClickListener(this);
		select.setOnClickListener(this);
		change.setOnClickListener(this);
		withDraw.setOnClickListener(this);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						// The pull header closes at once rather than after the load; the loading
						// dialog shown by getData covers the wait, and the callbacks call the
						// complete methods again.
						mPullListView.onPullDownRefreshComplete();
						currentPage = 1;
						getData(searchinfo.getZizhi());

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullUpRefreshComplete();
						// Incremented before the request; getData's failure handlers undo this, so
						// a failed page is requested again on the next pull.
						currentPage++;
						getData(searchinfo.getZizhi());
					}
				});

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_commission_back:
			finish();
			break;
		case R.id.activity_commission_select_tv:
			// Opens the filter popup beneath the select label, shifted 40 pixels down.
			popupwindow.showAsDropDown(v, 0, 40, 20);
			break;
		case R.id.activity_commission_withdraw_tv:
			intent = new Intent(this, GetCashActivity.class);
			break;
		case R.id.activity_commission_change:
			intent = new Intent(this, ChangeCashActivity.class);
			break;
		}
		// Only the withdraw and convert buttons set an intent; back finishes the screen and select
		// opens the popup, so neither starts an activity.
		if (intent != null) {
			startActivity(intent);
		}
	}

	protected void initmPopupWindowView() {
		// 获取自定义布局文件的视图
		View customView = getLayoutInflater().inflate(
				R.layout.popview_select_share_money, null, false);
		// 创建PopupWindow实例
		popupwindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		/** 让popwindow获取焦点 */
		popupwindow.setFocusable(true);
		/** 点击外部popwindow消失 */
		popupwindow.setOutsideTouchable(true);
		/** 设置popwindow的背景 */
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		// Overrides the MATCH_PARENT width passed above: on a 1080-pixel-wide screen the popup
		// becomes 360 pixels wide, while its height stays full.
		popupwindow.setWidth(ScreenWidth / 3);
		TextView one = (TextView) customView
				.findViewById(R.id.item_commission_list_money_all);
		TextView two = (TextView) customView
				.findViewById(R.id.item_commission_list_money_share_moeny);
		TextView three = (TextView) customView
				.findViewById(R.id.item_commission_list_money_get);
		TextView four = (TextView) customView
				.findViewById(R.id.item_commission_list_money_zhuan);
		TextView five = (TextView) customView
				.findViewById(R.id.item_commission_list_money_draw);

		one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each option empties the adapter's list in place so rows from the previous filter
				// disappear before the new request answers, then sets the record type and resets
				// to page 1 before getData reads both.
				sourceBeans = adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
				searchinfo.setZizhi("0");
				currentPage = 1;
				getData(searchinfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});
		two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sourceBeans = adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
				// Same steps as the first option, with record type "2".
				searchinfo.setZizhi("2");
				currentPage = 1;
				getData(searchinfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});
		three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sourceBeans = adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
				// Same steps, with record type "5".
				searchinfo.setZizhi("5");
				currentPage = 1;
				getData(searchinfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});
		four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sourceBeans = adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
				// Same steps, with record type "6".
				searchinfo.setZizhi("6");
				currentPage = 1;
				getData(searchinfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});
		five.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sourceBeans = adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
				// Same steps, with record type "7".
				searchinfo.setZizhi("7");
				currentPage = 1;
				getData(searchinfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});

	}

	/**
	 * currentPage is read here rather than passed in, so callers must set it before calling; the
	 * record type and pageSize go into the same request.
	 */
	public void getData(String recordType) {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(CommissionActivity.this);
		final Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null
				&& Constant.userInfo.getToken() != null
				&& !"".equals(Constant.userInfo.getToken())) {
			// The token header is added only for a non-empty token; otherwise the request goes out
			// with no headers.
			headers.put("Token", Constant.userInfo.getToken());
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("moneyType", "2");// 账户类型1余额2共享佣金
		params.put("recordType", recordType);// 记录类型0全部2支出5收入6转入7提现
		params.put("pageIndex", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		volleyClient.get(Constant.GetUserMoneyRecord, params, headers, 1,
				new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {

						// 解析记录列表
						MoneyInfo storeInfo = new Gson()
								.fromJson(
										response.getData(),
										new TypeToken<MoneyInfo>() {
										}.getType());

						// An empty or missing page skips the update entirely, so the adapter keeps
						// whatever it held and pull-up stays in its previous state.
						if (storeInfo != null && storeInfo.getSource() != null
								&& storeInfo.getSource().size() > 0) {
							// A full page of 10 or more records keeps pull-up loading on; a
							// shorter page, say 7, means there are no further pages and turns it
							// off.
							if (storeInfo.getSource() != null
									&& storeInfo.getSource().size() >= Integer.valueOf(pageSize)) {
								// 加载中
								mPullListView.setPullLoadEnabled(true);
							} else {
								// 没有更多数据
								mPullListView.setPullLoadEnabled(false);
							}

							// Page 1 replaces the rows; later pages are appended to the adapter's
							// current list.
							if (currentPage == 1) {
								adapter.setData(storeInfo.getSource());
							} else {
								List<MoneyInfo.SourceBean> sourceBeans = adapter
										.getData();
								sourceBeans.addAll(storeInfo.getSource());
								adapter.setData(sourceBeans);
							}
							adapter.notifyDataSetChanged();
						}

						// Runs even when no records came back, so after a filter has cleared the
						// list an empty answer shows the empty-state view.
						if (adapter.getData().size() == 0) {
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
						// Rolls back the pull-up increment so currentPage again names the last
						// page actually loaded; page 1 is never lowered.
						if (currentPage > 1) {
							currentPage--;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						if (currentPage > 1) {
							currentPage--;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}
				});
	}

	/** 获取用户详情 */
	public void getUserInfoDetail() {
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(CommissionActivity.this);
		final Map<String, String> headers = new HashMap<String, String>();
		// Unlike getData, the token is added whenever user info exists, without checking it for
		// null or empty.
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.GetUserInfo, null, headers, 0,
				new RequestListener() {
					@Override
					public void onPreRequest() {

					}

					@Override
					public void onRequestSuccess(BaseResponse response) {
						UserIn userInfos = new Gson().fromJson(
								response.getData(), new TypeToken<UserIn>() {
								}.getType());

						if (userInfos != null && userInfos.getSource() != null) {
							double money1 = Double.valueOf(userInfos.getSource()
									.getShareMoney());
							// Formats the share money, e.g. 1234.5 becomes "¥1,234.50", then drops
							// the first character so the label shows "1,234.50".
							money.setText(nf.format(money1).substring(1,
									nf.format(money1).length()));
						}

						getlDialog().cancel();
					}

					// Failures and errors leave the total label unchanged.
					@Override
					public void onRequestFail(BaseResponse response) {

					}

					@Override
					public void onRequestError(String code, String msg) {

					}
				});
	}

}
