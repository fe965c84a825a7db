/*
 * Shows one store's details, taken from the launching Intent (a StoreInfo and a list of image
 * URLs), with an auto-scrolling image carousel and a paged, pull-to-refresh list of customer
 * comments below a header view. onCreate runs initView, setData and setListener in that order:
 * views and dialogs must exist before setData fills them and starts the comment, car and carousel
 * work, and the listeners are attached last. Tapping a service option fetches a project list into
 * a right-hand drawer, and the next-step button packs the drawer items marked as selected into a
 * ParamsInfo for the next screen. Tapping the address opens driving directions in an installed map
 * app, or otherwise starts the navigation SDK, whose init callback plans a route from
 * Constant.location to the store. onDestroy stops the carousel timer and unregisters the screen.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.velrarix.adapter.CustomerEvaluationAdapter;
import com.velrarix.adapter.HomeViewPagerAdapter;
import com.velrarix.adapter.RightDrawerAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CommentInfo;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.ProjectInfo;
import com.velrarix.model.StoreInfo;
import com.velrarix.model.UserCarPortInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ActivityCollector;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.util.IsInstallUtils;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.FixedSpeedScroller;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.LoadingDialog;
import com.velrarix.view.MyViewPager;
import com.velrarix.view.PageIndicatorView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoreDetailActivity extends Activity implements View.OnClickListener {

	public final static String RESET_END_NODE = "resetEndNode";

	public final static String VOID_MODE = "voidMode";

	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";

	/**
	 * Bundle key under which DemoRoutePlanListener passes the route start node to
	 * NavigationGuideActivity.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";

	private PullToRefreshListView mPullListView;

	/**
	 * 1-based comment page number, sent as the "pageSize" parameter. Pull-down resets it to 1 and
	 * pull-up increments it. The failure callbacks in getComment step it back when it is above 1,
	 * so a failed page is requested again on the next pull-up.
	 */
	private int currentPage = 1;

	private ListView list;

	private DisplayImageOptions options;

	private ImageLoader imageLoader;

	private CustomerEvaluationAdapter evaluationAdapter;

	private RightDrawerAdapter drawerAdapter;

	private ImageView back, collect, phone, carImg, iconRtLL;

	private TextView name, evaluation, businessHours, serviceCircle, companyAddress,
			companyPhone, yourCar, maintain, cosmetology, vehicleCleaning, decorate, nameRtLL;

	private RatingBar evaluationBar;

	private MyViewPager viewPager;

	private PageIndicatorView pageIndicatorView;

	/**
	 * view is the store summary header added to the comment list; mDrawerLayoutHander is the
	 * header row of the drawer list, showing the current option's icon and title.
	 */
	private View view, mDrawerLayoutHander;

	private LinearLayout yourCarLL, rightTitle, ChooseYourCarLL;

	/**
	 * Carousel image URLs from the Intent. setImageViewData replaces an empty list with a
	 * one-entry list, so the modulo in onPageSelected never divides by zero.
	 */
	private List<String> imgInfos;

	/**
	 * Views backing the pager adapter. For small image sets it holds more entries than imgInfos,
	 * because setImageViewData repeats the images.
	 */
	private List<ImageView> imageViews;

	private HomeViewPagerAdapter homeViewPagerAdapter;

	private LoadingDialog lDialog;

	private StoreInfo storeInfo;

	private TextView nextStep;

	private DrawerLayout mDrawerLayout;

	/**
	 * dialog confirms starting navigation to the store; dialog1 confirms placing a call. Their
	 * button handlers are attached in setListener.
	 */
	private LayoutDialog dialog, dialog1;

	/**
	 * Makes the first run of mRunnable skip the page advance, so the carousel first moves one 5000
	 * ms interval after countDown, not at once.
	 */
	private boolean watting = true;

	/**
	 * Project type code set by option 2, 3 or 4 before getProject ("2", "3", "4"), then carried in
	 * the ParamsInfo built by the next-step button. It stays "" until one of those taps.
	 */
	private String type = "";

	/**
	 * Written by the navigation SDK's auth callback in initNavi, with the auth result text.
	 */
	String authinfo = null;

	private ListView rightList;

	/**
	 * The user's car whose isIsmain flag is set, filled in by getUserMainCars. It stays null when
	 * no user is logged in or the request fails. If several cars are flagged, the last one in the
	 * reply wins.
	 */
	private UserCarPortInfo portInfo;

	/**
	 * Number of comments requested per page. A reply shorter than this disables pull-up loading in
	 * getComment.
	 */
	private static final String pageCount = "10";

	/**
	 * Static list scanned by onJumpToNavigator, which skips opening a guide screen while any
	 * entry's class name ends in "GuideActivity".
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * External storage root found by initDirs and handed to the navigation SDK init. It is null
	 * when storage is not mounted.
	 */
	private String mSDCardPath = null;

	private static final String APP_FOLDER_NAME = "Che7eAndroid";

	private Context mContext = null;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The pager starts at a large position set in setData, so stepping forward has room to
			// continue; onPageSelected maps each position back to an image index.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}

	};

	/**
	 * Carousel timer. It reposts itself every 5000 ms while Constant.time is above zero. The first
	 * run only clears watting, and later runs send message 0 to advance the page. onDestroy
	 * removes it from the handler.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if (watting) {
				watting = false;
			} else {
				mHandler.sendEmptyMessage(0);
			}
			// When Constant.time is zero or less, the chain stops after this run; only another
			// countDown call restarts it.
			if (Constant.time > 0) {
				mHandler.postDelayed(mRunnable, 5000L);
			}
		}
	};

	@SuppressWarnings("unused")
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On API 19 and up the status bar becomes translucent, and the layout draws beneath
			// it.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// Registration paired with ActivityCollector.removeActivity in onDestroy.
		ActivityCollector.addActivity(this);

		setContentView(R.layout.activity_store_detail);

		mContext = this;
		initView();
		setData();
		setListener();
	}

	/**
	 * Looks up every view and creates the dialogs and adapters, but sets no content. The
	 * imageLoader field is null on every new instance, so the shared ImageLoader is initialized
	 * with this activity's configuration each time the screen is created.
	 */
	private void initView() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderUtils.imageLoaderConfiguration(StoreDetailActivity.this));
		}
		if (options == null) {
			options = ImageLoaderUtils.getListOptions();
		}

		if (lDialog == null) {
			lDialog = new LoadingDialog(StoreDetailActivity.this);
		}

		// Both extras are read here. imgInfos must be non-null, because setImageViewData calls
		// size() right away. getComment reads storeInfo's id without a null check, so the
		// launching screen must supply it.
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("storeInfo");
		imgInfos = (List<String>) getIntent().getStringArrayListExtra("imgInfos");
		// Runs after imageLoader and options are set, because it starts loading images at once.
		setImageViewData();

		mPullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_activity_store_detail_list);
		evaluationAdapter = new CustomerEvaluationAdapter(this);
		drawerAdapter = new RightDrawerAdapter(this);

		dialog = new LayoutDialog(StoreDetailActivity.this, "导航", "是否开启导航？");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Inflated with no parent. setData adds it as the first row of rightList, where
		// openRightDrawer later updates its icon and title.
		mDrawerLayoutHander = LayoutInflater.from(StoreDetailActivity.this).inflate(R.layout.handerview_store_detail_right_drawer, null);
		rightTitle = (LinearLayout) mDrawerLayoutHander.findViewById(R.id.ll_right_drawer_title);
		iconRtLL = (ImageView) mDrawerLayoutHander.findViewById(R.id.iv_right_drawer_icon);
		nameRtLL = (TextView) mDrawerLayoutHander.findViewById(R.id.tv_right_drawer_name);
		rightList = (ListView) findViewById(R.id.right_drawer);
		nextStep = (TextView) findViewById(R.id.tv_next_step);

		// The store summary header. Every view found below lives inside it, not in the activity
		// layout, so they only appear on screen once setData adds it to the comment list.
		view = LinearLayout.inflate(this, R.layout.handerview_store_detail, null);
		back = (ImageView) view.findViewById(R.id.iv_activity_store_detail_back);
		collect = (ImageView) view.findViewById(R.id.iv_activity_store_detail_collect);
		phone = (ImageView) view.findViewById(R.id.iv_activity_store_detail_phone);
		name = (TextView) view.findViewById(R.id.tv_activity_store_detail_name);
		evaluationBar = (RatingBar) view.findViewById(R.id.rb_activity_store_detail_evaluation);
		evaluation = (TextView) view.findViewById(R.id.tv_activity_store_detail_evaluation);
		businessHours = (TextView) view.findViewById(R.id.tv_activity_store_detail_business_hours);
		serviceCircle = (TextView) view.findViewById(R.id.tv_activity_store_detail_service_circle);
		companyAddress = (TextView) view.findViewById(R.id.tv_activity_store_detail_company_address);
		companyPhone = (TextView) view.findViewById(R.id.tv_activity_store_detail_company_phone);
		carImg = (ImageView) view.findViewById(R.id.iv_activity_store_detail_your_car);
		yourCar = (TextView) view.findViewById(R.id.tv_activity_store_detail_your_car);
		maintain = (TextView) view.findViewById(R.id.tv_activity_store_detail_option1);
		cosmetology = (TextView) view.findViewById(R.id.tv_activity_store_detail_option2);
		vehicleCleaning = (TextView) view.findViewById(R.id.tv_activity_store_detail_option3);
		decorate = (TextView) view.findViewById(R.id.tv_activity_store_detail_option4);
		yourCarLL = (LinearLayout) view.findViewById(R.id.ll_activity_store_detail_your_car_login);
		ChooseYourCarLL = (LinearLayout) view.findViewById(R.id.ll_activity_store_detail_your_car_default);
		viewPager = (MyViewPager) view.findViewById(R.id.vp_activity_store_detail_viewpager);
		pageIndicatorView = (PageIndicatorView) view.findViewById(R.id.piv_activity_store_detail_view_page);
		dialog1 = new LayoutDialog(StoreDetailActivity.this, "拨号", "确定拨打电话吗？");
	}

	/**
	 * Fills the screen and starts all background work: the first comment page, the user's main
	 * car, the carousel timer, and the store fields from storeInfo. It expects initView to have
	 * run.
	 */
	private void setData() {
		// getComment's callbacks cancel this loading dialog when the first reply arrives.
		lDialog.show();
		Constant.activitys.clear();
		// Pull-up loading is on and scroll-triggered loading is off. getComment turns pull-up off
		// when a page comes back short.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);

		list = mPullListView.getRefreshableView();
		list.setDivider(null);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView after an adapter is set.
		list.addHeaderView(view);
		list.setAdapter(evaluationAdapter);
		
		rightList.addHeaderView(mDrawerLayoutHander);
		rightList.setAdapter(drawerAdapter);
		// Loads page 1 of comments. getUserMainCars then runs alongside it, and only when a user
		// with token and id is stored.
		getComment(0);
		getUserMainCars();

		// Locked closed, so swipes cannot open the drawer. It opens only through the openDrawer
		// call in getProject's success path, and back closes it in dispatchKeyEvent.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// swap the pager's scroller for one with a fixed scroll duration
		try {
			Field mScroller;
			// Reflects on ViewPager's private mScroller field. If the field is missing or cannot
			// be set, the exception is printed and the pager keeps its default scroll speed.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateDecelerateInterpolator());
			mScroller.set(viewPager, scroller);
			// The duration is set after the scroller is installed; the pager holds the same
			// object, so page animations take 500 ms.
			scroller.setmDuration(500);
		} catch (Exception e) {
			e.printStackTrace();
		}

		homeViewPagerAdapter = new HomeViewPagerAdapter(imageViews);
		viewPager.setAdapter(homeViewPagerAdapter);
		// Starts far from position 0 so the user can swipe backwards too. Position modulo the
		// image count is 0, so the first image shows: with 3 images the pager starts at 30000, and
		// 30000 % 3 = 0.
		viewPager.setCurrentItem(imgInfos.size() * 10000);
		// The indicator counts the original images, not the repeated views in imageViews.
		pageIndicatorView.setTotalPage(imgInfos.size());
		pageIndicatorView.setCurrentPage(0);
		countDown();
		if (storeInfo != null) {
			if (storeInfo.isCollection()) {
				collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_selected));
			} else {
				collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_default));
			}
			name.setText(storeInfo.getShopName());
			// Null or empty stars show "0分" and an empty bar. Otherwise the text is used for both,
			// so "4.5" shows "4.5分" and 4.5 stars, and a non-numeric value makes Float.valueOf
			// throw.
			if (storeInfo.getStars() != null && !"".equals(storeInfo.getStars())) {
				evaluation.setText(storeInfo.getStars() + "分");
				evaluationBar.setRating(Float.valueOf(storeInfo.getStars()));
			} else {
				evaluation.setText("0分");
				evaluationBar.setRating(0);
			}
			businessHours.setText(storeInfo.getBusinessTime());
			serviceCircle.setText(storeInfo.getAreaAddress());
			// The contract phone takes precedence over the tel number; the call dialog uses the
			// same order.
			if (storeInfo.getContractPhone() != null) {
				companyPhone.setText(storeInfo.getContractPhone());
			} else if (storeInfo.getTelNumber() != null) {
				companyPhone.setText(storeInfo.getTelNumber());
			} else {
				companyPhone.setText("");
			}
			companyAddress.setText(storeInfo.getAddress());
			// Each option view is made visible when getProjectTypes contains its code, "1" to "4".
			// Otherwise it keeps its layout visibility.
			if (storeInfo.getProjectTypes() != null) {
				if (storeInfo.getProjectTypes().contains("1")) {
					maintain.setVisibility(View.VISIBLE);
				}
				if (storeInfo.getProjectTypes().contains("2")) {
					cosmetology.setVisibility(View.VISIBLE);
				}
				if (storeInfo.getProjectTypes().contains("3")) {
					vehicleCleaning.setVisibility(View.VISIBLE);
				}
				if (storeInfo.getProjectTypes().contains("4")) {
					decorate.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	private void setListener() {
		collect.setOnClickListener(this);
		phone.setOnClickListener(this);
		yourCarLL.setOnClickListener(this);
		back.setOnClickListener(this);
		maintain.setOnClickListener(this);
		cosmetology.setOnClickListener(this);
		vehicleCleaning.setOnClickListener(this);
		decorate.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		companyAddress.setOnClickListener(this);
		ChooseYourCarLL.setOnClickListener(this);
		
		// Confirm button of the navigation dialog. It only acts when storeInfo is present.
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				
				try {
					if (storeInfo != null) {
						// The coordinate string is read as "longitude,latitude": the URI below
						// puts element 1 first as latitude, and routeplanToNavi passes element 0
						// into the longitude slot.
						String[] jingweiStr = storeInfo.getJingwei().split(",");
						// When isInstallByread returns true, directions are handed to the map app
						// through an intent URI. Otherwise the navigation SDK is started in this
						// app.
						if (IsInstallUtils.isInstallByread(StoreDetailActivity.this)) {
							// Intent.getIntent parses the intent-URI syntax; a malformed URI
							// throws URISyntaxException, which is caught below.
							Intent intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:"
									+ Constant.location.getLatitude() + "," + Constant.location.getLongitude() + "|name:"
									+ "起点&" + "destination=latlng:" + jingweiStr[1] + "," + jingweiStr[0] + "|name:" + "终点&"
									+ "mode=driving&" + "region" + "=" + Constant.location.getCity() + "&" + "referer=Autohome|GasStation"
									+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
							startActivity(intent);
						} else {
								// The SDK is initialized only when external storage is mounted and
								// the app folder exists or could be made. Otherwise nothing
								// happens and no message is shown.
								if (initDirs()) {
									initNavi();
							}
						}
						
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				
			}
		});
		
		dialog1.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				Intent intent = null;
				// ACTION_CALL places the call directly without a dialer step, which Android allows
				// only with the CALL_PHONE permission. With neither number, a toast is shown and
				// no call is made.
				if (storeInfo != null && storeInfo.getContractPhone() != null) {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storeInfo.getContractPhone()));
				} else if (storeInfo != null && storeInfo.getTelNumber() != null) {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storeInfo.getTelNumber()));
				} else {
					ToastUtils.showToast(mContext, "商家未上传联系方式");
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});

		dialog1.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				
			}
		});
		
		// Keeps the page indicator on the right image however far the pager has moved. Because
		// imgInfos holds at least one entry after setImageViewData, the modulo is safe.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageIndicatorView.setCurrentPage(position % imgInfos.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		// Pull-down reloads from page 1 and pull-up requests the next page. Both pass 1 to
		// getComment, whereas the first load in setData passes 0.
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				getComment(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				getComment(1);
			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.tv_next_step:
			// Collects the drawer items marked as selected. With none, only a toast is shown and
			// nothing is started.
			List<ProjectInfo> data = getProjectInfos();
			if (data.size() > 0) {
				intent = new Intent(StoreDetailActivity.this, SelectCarPartsActivity.class);
				ParamsInfo paramsInfo = new ParamsInfo();
				paramsInfo.setProjectInfos(data);
				paramsInfo.setStoreInfo(storeInfo);
				paramsInfo.setPortInfo(portInfo);
				paramsInfo.setType(type);
				intent.putExtra("paramsInfo", paramsInfo);
			} else {
				ToastUtils.showToast(StoreDetailActivity.this, "请选择服务项目");
			}
			break;
		case R.id.iv_activity_store_detail_back:
			finish();
			break;

		case R.id.iv_activity_store_detail_collect:
			// Needs a network connection and a logged-in user. Without login, the login screen
			// opens. On success, colllection flips the icon and flag based on their value before
			// the request.
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					if (storeInfo.isCollection()) {
						colllection(Constant.CollecteShop);
					} else {
						colllection(Constant.CollecteShop);
					}
				} else {
					intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
				}
			} else {
				ToastUtils.showToast(StoreDetailActivity.this, "网络连接失败请检查网络");
			}
			break;

		case R.id.iv_activity_store_detail_phone:
			dialog1.show();
			break;
			
		case R.id.tv_activity_store_detail_company_address:
			// The navigation dialog appears only when the store has a comma-separated coordinate
			// and a city is known. A coordinate without a comma while the city is known shows
			// nothing.
			if (storeInfo != null && storeInfo.getJingwei() != null && storeInfo.getJingwei().contains(",") && Constant.location.getCity() != null) {
				dialog.show();
			} else {
				if (storeInfo.getJingwei() == null) {
					ToastUtils.showToast(StoreDetailActivity.this, "该店铺未上传详细坐标");
				} else if (Constant.location.getCity() == null) {
					ToastUtils.showToast(StoreDetailActivity.this, "获取定位起点失败， 请检查是否开启定位模式");
				}
			}
			break;
		// The car panel shown when logged in opens the car list, tagged with "from" so that screen
		// knows its caller.
		case R.id.ll_activity_store_detail_your_car_login:
			intent = new Intent(StoreDetailActivity.this, UserCarportActivity.class);
			intent.putExtra("from", "StoreDetailActivity");
			break;
		case R.id.ll_activity_store_detail_your_car_default:
			if (Constant.userInfo != null) {
				intent = new Intent(StoreDetailActivity.this, UserCarportActivity.class);
				intent.putExtra("from", "StoreDetailActivity");
			} else {
				intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
			}
			break;

		case R.id.tv_activity_store_detail_option1:
			// Opens the maintenance screen directly, with no drawer. The gate checks the car on
			// Constant.userInfo, while the ParamsInfo carries the portInfo field loaded by
			// getUserMainCars.
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					if (Constant.userInfo.getPortInfo() == null) {
						ToastUtils.showToast(StoreDetailActivity.this, "请先选择车型");
						intent = new Intent(StoreDetailActivity.this, UserCarportActivity.class);
					} else {
						ParamsInfo paramsInfo = new ParamsInfo();
						paramsInfo.setStoreInfo(storeInfo);
						paramsInfo.setPortInfo(portInfo);
						intent = new Intent(StoreDetailActivity.this, CarMaintenanceActivity.class);
						intent.putExtra("storeInfo", paramsInfo);
					}
				} else {
					intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
				}
			} else {
				ToastUtils.showToast(StoreDetailActivity.this, "网络连接失败请检查网络");
			}
			break;
		case R.id.tv_activity_store_detail_option2:
			// Options 2 to 4 share one pattern: record the type code, then fetch that option's
			// project list. The drawer opens only when the fetch succeeds, with that option's icon
			// and title.
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					if (Constant.userInfo.getPortInfo() == null) {
						ToastUtils.showToast(StoreDetailActivity.this, "请先选择车型");
						intent = new Intent(StoreDetailActivity.this, UserCarportActivity.class);
					} else {
						type = "2";
						getProject(Constant.getCarCosmetologyUrl, R.drawable.main_option2, "美容");
					}
				} else {
					intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
				}
			} else {
				ToastUtils.showToast(StoreDetailActivity.this, "网络连接失败请检查网络");
			}
			break;
		case R.id.tv_activity_store_detail_option3:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					if (Constant.userInfo.getPortInfo() == null) {
						ToastUtils.showToast(StoreDetailActivity.this, "请先选择车型");
						intent = new Intent(StoreDetailActivity.this, UserCarportActivity.class);
					} else {
						type = "3";
						getProject(Constant.getCarWashUrl, R.drawable.main_option3, "洗车");
					}
				} else {
					intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
				}
			} else {
				ToastUtils.showToast(StoreDetailActivity.this, "网络连接失败请检查网络");
			}
			break;
		case R.id.tv_activity_store_detail_option4:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					if (Constant.userInfo.getPortInfo() == null) {
						ToastUtils.showToast(StoreDetailActivity.this, "请先选择车型");
						intent = new Intent(StoreDetailActivity.this, UserCarportActivity.class);
					} else {
						type = "4";
						getProject(Constant.getCarDecorationUrl, R.drawable.main_option4, "装潢");
					}
				} else {
					intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
				}
			} else {
				ToastUtils.showToast(StoreDetailActivity.this, "网络连接失败请检查网络");
			}
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// back closes the open right drawer first
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
				result = true;
			} else {
				result = super.dispatchKeyEvent(event);
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Only updates the drawer header's icon and title; the caller opens the drawer itself.
	 */
	private void openRightDrawer(int iconId, String name) {
		iconRtLL.setImageDrawable(getResources().getDrawable(iconId));
		nameRtLL.setText(name);
	}
	
	/**
	 * Initializes the navigation SDK with the storage root and app folder from initDirs. On
	 * initSuccess it plans the route, if the SDK reports itself initialized; init failure and a
	 * failed init check each show a toast.
	 */
	private void initNavi() {

		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				// Status 0 is treated as successful key authentication; any other status appends
				// the SDK's message.
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("key校验失败".equals(authinfo)) {
							System.out.println("key校验失败，请检查网络设置");
						}
					}
				});
			}
			
			
			@Override
			public void initSuccess() {
				if (BaiduNaviManager.isNaviInited()) {
					routeplanToNavi();
				} else {
					ToastUtils.showToast(StoreDetailActivity.this, "开启百度导航失败，请检查网络设置");
				}
			}

			@Override
			public void initStart() {
			}

			@Override
			public void initFailed() {
				ToastUtils.showToast(StoreDetailActivity.this, "百度导航初始化失败，请检查网络设置");
			}
		},  null);
		
	}
	
	/**
	 * Returns false when external storage is not mounted or mkdir throws, and true otherwise. It
	 * also records mSDCardPath for initNavi.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	private String getSdcardDir() {
		// Compared ignoring case against MEDIA_MOUNTED. Any other state, such as read-only or
		// removed, yields null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	
	/**
	 * Route-plan callback given to launchNavigator. It keeps the start node so it can forward it
	 * to the guide screen when the SDK is ready to navigate.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			for (Activity ac : activityList) {

				// A class-name suffix match: any registered activity whose name ends in
				// "GuideActivity" stops a second guide screen from opening.
				if (ac.getClass().getName().endsWith("GuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(StoreDetailActivity.this, NavigationGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}
		

		@Override
		public void onRoutePlanFailed() {
			// Called when the SDK cannot compute a route; only a toast is shown.
			ToastUtils.showToast(StoreDetailActivity.this, "算路失败");
		}
	}
	
	/**
	 * Builds start and end nodes in BD09LL coordinates and launches route planning. For a store
	 * coordinate of "120.1,30.2", the end node gets longitude 120.1 and latitude 30.2. A
	 * non-numeric part makes Double.valueOf throw.
	 */
	private void routeplanToNavi() {
		String[] point = storeInfo.getJingwei().split(",");
		BNRoutePlanNode sNode = new BNRoutePlanNode(Constant.location.getLongitude(), Constant.location.getLatitude(), "起点", null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		BNRoutePlanNode eNode = new BNRoutePlanNode(Double.valueOf(point[0]), Double.valueOf(point[1]), "终点", null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The list order is start first, then end. The listener receives the start node and
			// forwards it to the guide screen.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * Builds the pager's image views so there are always at least four. A single image is repeated
	 * 4 times, 2 or 3 images are listed twice (2 give 4 views, 3 give 6), and 4 or more are listed
	 * once.
	 */
	private void setImageViewData() {
		imageViews = new ArrayList<ImageView>();
		// size() is called on the Intent list without a null check, so a missing extra throws
		// here.
		if (imgInfos.size() == 0) {
			imgInfos = new ArrayList<String>();
			// A one-entry list lets the single-image branch below build the views, and keeps later
			// size()-based modulo away from zero.
			imgInfos.add("");
		}
		// too few images are repeated so the endless pager has enough pages
		if (imgInfos.size() == 1) {
			for (int i = 0; i < 4; i++) {
				ImageView imageView = new ImageView(StoreDetailActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(0), imageView, options);
				imageViews.add(imageView);
			}
		} else if (imgInfos.size() == 2 || imgInfos.size() == 3) {
			for (int i = 0; i < imgInfos.size(); i++) {
				ImageView imageView = new ImageView(StoreDetailActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(i), imageView, options);
				imageViews.add(imageView);
			}
			for (int i = 0; i < imgInfos.size(); i++) {
				ImageView imageView = new ImageView(StoreDetailActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(i), imageView, options);
				imageViews.add(imageView);
			}
		} else {
			for (int i = 0; i < imgInfos.size(); i++) {
				ImageView imageView = new ImageView(StoreDetailActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(i), imageView, options);
				imageViews.add(imageView);
			}
		}
	}

	/**
	 * Requests one page of comments for this store. "pageSize" carries the page number and
	 * "pageCount" carries the page size of 10. Page 1 replaces the list, and later pages are
	 * appended. For example, a page 2 reply with 4 comments appends them and turns off pull-up.
	 */
	private void getComment(int showDialog) {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(StoreDetailActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopid", storeInfo.getId());
		params.put("pageSize", String.valueOf(currentPage));
		params.put("pageCount", pageCount);
		volleyClient.get(Constant.GetShopComment, params, null, showDialog, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Both refresh states are ended, since the same callback serves pull-down, pull-up
				// and the first load.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<List<CommentInfo>>() {
				}.getType();
				List<CommentInfo> CommentInfos = gson.fromJson(response.getData(), type);
				// A null or short reply means there are no more pages: with a page size of 10, a
				// reply of 9 disables pull-up.
				if (CommentInfos == null || CommentInfos.size() < Integer.valueOf(pageCount)) {
					mPullListView.setPullLoadEnabled(false);
				} else {
					mPullListView.setPullLoadEnabled(true);
				}

				if (currentPage > 1) {
					// Appends into the list the adapter already holds, then hands it back, so
					// earlier pages stay on screen.
					List<CommentInfo> data = evaluationAdapter.getData();
					if (CommentInfos != null) data.addAll(CommentInfos);
					evaluationAdapter.setData(data);
				} else {
					evaluationAdapter.setData(CommentInfos);
				}
				evaluationAdapter.notifyDataSetChanged();

				lDialog.cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String resCode = response.getCode(), errorMsg = response.getInfo();
				// Steps the page back so the next pull-up asks for the same page again. For
				// example, a failed page 3 leaves currentPage at 2.
				if (currentPage > 1) currentPage--;
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				lDialog.cancel();
			}

			@Override
			public void onRequestError(String resCode, String errorMsg) {
				if (currentPage > 1) currentPage--;
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				lDialog.cancel();
			}

			@Override
			public void onPreRequest() {

			}
		});
	}

	/**
	 * Fetches one option's project list, sending the user token as a header; callers check login
	 * first. When isSuccess is "true", the list fills the drawer adapter under the option's title
	 * and the drawer opens. Otherwise the server message, if any, is toasted.
	 */
	private void getProject(String url, final int iconId, final String name) {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(StoreDetailActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		volleyClient.get(url, null, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				if ("true".equals(response.getIsSuccess())) {
					Gson gson = new Gson();
					java.lang.reflect.Type type = new TypeToken<List<ProjectInfo>>() {
					}.getType();
					List<ProjectInfo> data = gson.fromJson(response.getData(), type);

					System.out.println(response.getData());
					drawerAdapter.setData(data, name);
					drawerAdapter.notifyDataSetChanged();

					mDrawerLayout.openDrawer(Gravity.RIGHT);
					openRightDrawer(iconId, name);
				} else {
					if (response.getInfo() != null)
						ToastUtils.showToast(StoreDetailActivity.this, response.getInfo());
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String resCode = response.getCode(), errorMsg = response.getInfo();
				// Any failure that has a message closes this screen and opens login; a failure
				// without a message is ignored.
				if (errorMsg != null) {
					ToastUtils.showToast(StoreDetailActivity.this, errorMsg);
					Intent intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
					finish();
					startActivity(intent);
				}
			}

			@Override
			public void onRequestError(String resCode, String errorMsg) {

			}

			@Override
			public void onPreRequest() {

			}
		});
	}

	/**
	 * Posts the user and shop ids to url to toggle the favourite. On success the local flag and
	 * icon flip from their state before the request. A failure with a message ends the session and
	 * sends the user to login.
	 */
	private void colllection(String url) {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(StoreDetailActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", Constant.userInfo.getUserId());
		params.put("ShopId", storeInfo.getId());
		volleyClient.post(url, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				if (storeInfo.isCollection()) {
					collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_default));
					storeInfo.setCollection(false);
					ToastUtils.showToast(StoreDetailActivity.this, "收藏已取消");
				} else {
					collect.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_selected));
					storeInfo.setCollection(true);
					ToastUtils.showToast(StoreDetailActivity.this, "收藏成功");
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String resCode = response.getCode(), errorMsg = response.getInfo();
				if (errorMsg != null) {
					ToastUtils.showToast(StoreDetailActivity.this, errorMsg);
					// Logs the user out: the shared user is cleared, and the whole "UserInfo"
					// preferences file is wiped with a synchronous commit before login opens.
					Constant.userInfo = null;
					SharedPreferences preferences = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
					if (preferences != null) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.clear();
						editor.commit();
					}
					Intent intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onRequestError(String resCode, String errorMsg) {

			}

			@Override
			public void onPreRequest() {

			}
		});
	}

	/**
	 * Returns the drawer items whose isSellected flag is true, in adapter order; it returns an
	 * empty list when none are selected.
	 */
	private List<ProjectInfo> getProjectInfos() {
		List<ProjectInfo> ProjectInfos = new ArrayList<ProjectInfo>();
		for (ProjectInfo projectInfo : drawerAdapter.getData()) {
			if (projectInfo.isSellected()) {
				ProjectInfos.add(projectInfo);
			}
		}
		return ProjectInfos;
	}

	/**
	 * Posts mRunnable at once. Its first run only clears watting, so the first page change comes
	 * 5000 ms later.
	 */
	private void countDown() {
		mHandler.post(mRunnable);
	}

	/**
	 * Finds the user's main car for the ParamsInfo passed on by next step and option 1. It does
	 * nothing unless a user with both token and user id is stored.
	 */
	public void getUserMainCars() {
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null && Constant.userInfo.getUserId() != null) {
			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(StoreDetailActivity.this);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Token", Constant.userInfo.getToken());
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", Constant.userInfo.getUserId());
			volleyClient.get(Constant.GetUserCarList, params, headers, 0, new RequestListener() {
				@Override
				public void onRequestSuccess(BaseResponse response) {
					if ("true".equals(response.getIsSuccess())) {
						Gson gson = new Gson();
						java.lang.reflect.Type type = new TypeToken<List<UserCarPortInfo>>() {
						}.getType();
						List<UserCarPortInfo> userCarPortInfos = gson.fromJson(response.getData(), type);
						if (userCarPortInfos != null) {
							for (UserCarPortInfo carPortInfo : userCarPortInfos) {
								if (carPortInfo.isIsmain()) {
									portInfo = carPortInfo;
								}
							}
						}
					}
				}

				@Override
				public void onRequestFail(BaseResponse response) {
					String resCode = response.getCode(), errorMsg = response.getInfo();
					// Only the server's exact session-expired message clears the stored login; any
					// other failure shows a connection-timeout toast.
					if (errorMsg != null && "登录已失效，请重新登陆!".equals(errorMsg)) {
						ToastUtils.showToast(StoreDetailActivity.this, "登录已失效，请重新登录");
						Constant.userInfo = null;
						SharedPreferences preferences = getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
						if (preferences != null) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.clear();
							editor.commit();
						}
						Intent intent = new Intent(StoreDetailActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtils.showToast(StoreDetailActivity.this, "网络连接超时，连接服务器失败！");
					}
				}

				@Override
				public void onRequestError(String resCode, String errorMsg) {
				}

				@Override
				public void onPreRequest() {
				}
			});
		}
	}

	@Override
	protected void onResume() {
		if (Constant.userInfo != null) {
			if (Constant.userInfo.getPortInfo() != null) {
				yourCar.setText(Constant.userInfo.getPortInfo().getCarname());
				String IconUrl = Constant.userInfo.getPortInfo().getImage();
				if (!IconUrl.equals(carImg.getTag())) {
					carImg.setTag(IconUrl);
					imageLoader.displayImage(IconUrl, carImg, options);
				}
				yourCarLL.setVisibility(View.VISIBLE);
				ChooseYourCarLL.setVisibility(View.GONE);
			} else {
				yourCarLL.setVisibility(View.GONE);
				ChooseYourCarLL.setVisibility(View.VISIBLE);
			}
		} else {
			yourCarLL.setVisibility(View.GONE);
			ChooseYourCarLL.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Removes the pending carousel runnable, so the timer stops reposting and the handler no
		// longer holds this activity.
		mHandler.removeCallbacks(mRunnable);
		ActivityCollector.removeActivity(this);
		// The loading dialog is dismissed before the window goes away; Android reports a leaked
		// window for a dialog still attached after destroy.
		lDialog.dismiss();
		super.onDestroy();
	}

}
