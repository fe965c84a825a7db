/*
 * Lists the user's money records page by page under a record-type filter and shows the current
 * balance. currentPage is shared state: it resets to 1 on resume, pull-down and a filter change,
 * and it rises by one on pull-up. getData then either replaces the list (page 1) or appends to it.
 * A failed request steps the page back so the same page is asked for again. The popup's four
 * options set recordType to "0", "2", "5" or "6" and reload from page 1.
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

import com.velrarix.adapter.MoneyAdapter;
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

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MoneyActivity extends BaseActivity implements View.OnClickListener {
	private TextView back, select, money, rechange;
	private PullToRefreshListView mPullListView;
	private ListView list;
	private LinearLayout layout;
	private MoneyAdapter adapter;
	/**
	 * Holds the active record-type filter in its zizhi field, starting at "0".
	 */
	private SearchInfo searchinfo;
	private List<MoneyInfo.SourceBean> sourceBeans;
	private int ScreenWidth;
	private PopupWindow popupwindow;
	/**
	 * One-based page number sent as pageIndex.
	 */
	private int currentPage = 1;
	/**
	 * Sent as pageSize and also used as the full-page threshold that decides whether pull-up
	 * loading stays enabled.
	 */
	private static final String pageSize = "10";
	/**
	 * Currency formatter for the China locale; the balance display strips its leading symbol.
	 */
	NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		searchinfo = new SearchInfo();
		searchinfo.setZizhi("0");
		ScreenWidth = ScreenUtils.getScreenWidth(this);
		back = (TextView) findViewById(R.id.activity_money_back);
		select = (TextView) findViewById(R.id.activity_money_select_tv);
		money = (TextView) findViewById(R.id.activity_money_total_money_tv);
		rechange = (TextView) findViewById(R.id.activity_money_recharge_tv);
		mPullListView = (PullToRefreshListView) findViewById(R.id.activity_money_list_view);
		layout = (LinearLayout) findViewById(R.id.activity_money_no_data);
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		adapter = new MoneyAdapter(this);
		// Must come after ScreenWidth is read, because the popup width is derived from it.
		initmPopupWindowView();
	}

	private void setData() {
		list.setDivider(null);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the first load and the balance fetch happen
		// here, and each return to this screen reloads page 1.
		currentPage = 1;
		getData(searchinfo.getZizhi());
		getUserInfoDetail();
		super.onResume();
	}

	private void setListener() {
		back.setOnClickListener(this);
		select.setOnClickListener(this);
		rechange.setOnClickListener(this);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The refresh indicator is closed at once; the request callbacks close it again
				// when the response lands.
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullDownRefreshComplete();
				MoneyActivity.this.currentPage = 1;
				getData(searchinfo.getZizhi());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				mPullListView.onPullUpRefreshComplete();
				// The page number advances before the request; the fail and error callbacks step
				// it back.
				MoneyActivity.this.currentPage = MoneyActivity.this.currentPage+1;
				getData(searchinfo.getZizhi());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_money_back:
			finish();
			break;
		case R.id.activity_money_select_tv:
			// Drops the filter menu 40 pixels below the select label.
			popupwindow.showAsDropDown(v,0,40,20);
			break;
		case R.id.activity_money_recharge_tv:
			// Opens the payment screen with no extras, unlike the card detail screen's purchase
			// path.
			Intent intent=new Intent(MoneyActivity.this, PayRightActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Builds the filter popup, which is one third of the screen wide, e.g. 360 px on a 1080 px
	 * screen. Being focusable and outside-touchable with a background drawable lets a touch
	 * outside dismiss it.
	 */
	protected void initmPopupWindowView() { 
		View customView = getLayoutInflater().inflate(R.layout.popview_select_money, null, false); 
		popupwindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
		popupwindow.setFocusable(true); 
		popupwindow.setOutsideTouchable(true); 
		
		popupwindow.setBackgroundDrawable(new BitmapDrawable()); 
		popupwindow.setWidth(ScreenWidth / 3); 
		TextView one = (TextView) customView.findViewById(R.id.activity_money_recharge_tv_all); 
		TextView two = (TextView) customView.findViewById(R.id.activity_money_recharge_tv_change); 
		TextView three = (TextView) customView.findViewById(R.id.activity_money_recharge_tv_rechange); 
		TextView four = (TextView) customView.findViewById(R.id.activity_money_recharge_tv_cousomne); 
		
		
		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empties the list returned by adapter.getData() and sets it back, so old rows
				// disappear before the new filter's first page arrives.
				sourceBeans=adapter.getData();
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
				sourceBeans=adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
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
				sourceBeans=adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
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
				sourceBeans=adapter.getData();
				sourceBeans.clear();
				adapter.setData(sourceBeans);
				searchinfo.setZizhi("6");
				currentPage = 1;
				getData(searchinfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});
	
	} 
	
	/**
	 * Shows the loading dialog, then GETs Constant.GetUserMoneyRecord with moneyType "1", the
	 * given recordType and the current page and size. The Token header is added only for a
	 * non-empty token.
	 */
	public void getData(String recordType) {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("moneyType", "1");
		params.put("recordType", recordType);
		params.put("pageIndex", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		volleyClient.get(Constant.GetUserMoneyRecord, params, headers, 1,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						MoneyInfo storeInfo = new Gson().fromJson(response.getData(),
								new TypeToken<MoneyInfo>() {
								}.getType());
						// An empty or missing page changes nothing in the list or the page number.
						// Otherwise, a full page of 10 keeps pull-up enabled, while a short page,
						// e.g. 7 rows, disables it as the last page.
						if (storeInfo != null && storeInfo.getSource() != null && storeInfo.getSource().size() > 0) {
							if (storeInfo.getSource() != null
									&& storeInfo.getSource().size() >= Integer.valueOf(pageSize)) {
								mPullListView.setPullLoadEnabled(true);
							} else {
								mPullListView.setPullLoadEnabled(false);
							}
							// Page 1 replaces the adapter's rows; later pages are appended to what
							// is already shown.
							if (currentPage == 1) {
								adapter.setData(storeInfo.getSource());
							} else {
								List<MoneyInfo.SourceBean> data = adapter.getData();
								data.addAll(storeInfo.getSource());
								adapter.setData(data);
							}
							adapter.notifyDataSetChanged();
						}
						// The no-data view follows the adapter's row count, so a filter whose
						// first page comes back empty shows it.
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
						// Page 1 is never decremented, so the counter cannot go below 1.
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

					@Override
					public void onPreRequest() {
					}
				});
	}

	/**
	 * Fetches the user record to show the balance; here the Token header is added whenever
	 * userInfo exists, even if its token is null.
	 */
	public void getUserInfoDetail() {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.GetUserInfo, null, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				UserIn userInfos = new Gson().fromJson(response.getData(), new TypeToken<UserIn>() {}.getType());
				if (userInfos!=null && userInfos.getSource() != null) {
					// 余额
					double money1=Double.valueOf(userInfos.getSource().getMoney());
					// Formats, then drops the first character, the currency symbol, e.g. 1234.5
					// becomes "1,234.50". A non-numeric money string makes Double.valueOf throw.
					money.setText(nf.format(money1).substring(1,nf.format(money1).length()));
				}
				// Also dismisses the dialog shown by getData when this response arrives first.
				getlDialog().cancel();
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

}
