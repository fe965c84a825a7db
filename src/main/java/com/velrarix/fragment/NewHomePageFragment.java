/*
 * Builds and drives the app's home screen: a pull-to-refresh list whose header holds a banner
 * carousel, a headline ticker, the user's main car, service tiles, a promoted ad and a two-tab
 * nearby-shop list, while the list rows show paged service packages. onViewCreated runs initView,
 * setData and setListener in that order. Together they resolve the current city from the static
 * Constant fields and fire getData, getstore, getPackageList and getTopNews, whose callbacks fill
 * the adapters and the tile lists. onResume reloads the car card. A Handler loop turns the
 * carousel every five seconds until onDestroy. The static fields dataId and imageID and the
 * instance field currentPage carry state between these asynchronous callbacks.
 */
package com.velrarix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.CarMaintenanceActivity;
import com.velrarix.activity.CitySelectedActivity;
import com.velrarix.activity.HeadlineNewsActivity;
import com.velrarix.activity.LoginActivity;
import com.velrarix.activity.PlanActivity;
import com.velrarix.activity.PlanDetialsActivity;
import com.velrarix.activity.SearchActivity;
import com.velrarix.activity.SelectCarActivity;
import com.velrarix.activity.StoreDetialsActivity;
import com.velrarix.activity.UserCarportActivity;
import com.velrarix.activity.WebViewAtivity;
import com.velrarix.adapter.HomeNoneAdapter;
import com.velrarix.adapter.HomePageGoodsAdapter;
import com.velrarix.adapter.HomePageStoreAdapter;
import com.velrarix.adapter.HomeViewPagerAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ADEnity;
import com.velrarix.model.CityInfo;
import com.velrarix.model.CityResponse;
import com.velrarix.model.HomepageProjectInfo;
import com.velrarix.model.PlanInfo;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.model.TopNewsInfo;
import com.velrarix.model.UpdateInfo;
import com.velrarix.model.UserMainCarInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ListViewHeightUtils;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.util.ScreenUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.util.UpdateManager;
import com.velrarix.view.AudioTextView;
import com.velrarix.view.FixedSpeedScroller;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.MyListView;
import com.velrarix.view.MyViewPager;
import com.velrarix.view.PageIndicatorView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 车保首页
 */
@SuppressLint("InflateParams")
public class NewHomePageFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 顶部控件
	 */
	private PullToRefreshListView mPullListView;// 拉刷新
	/**
	 * City label at the top of the screen; tapping it opens the city picker, and the request
	 * callbacks write the chosen city's name into it.
	 */
	private TextView location;// 定位
	private ImageView search;// 搜索
	/**
	 * The plain ListView inside mPullListView, taken from getRefreshableView in initView. It
	 * carries the header view and shows either the package adapter or the empty placeholder
	 * adapter.
	 */
	private ListView list;// listview;
	/**
	 * Sent as the page size and also parsed back to an int in getPackageList; a page with fewer
	 * rows than this disables pull-up loading.
	 */
	private static final String pageSize = "10";
	/**
	 * headerView控件
	 */
	private View handerView;// header
	/**
	 * Scrolling headline ticker. Its texts come from getTopNews and a tap opens the headline news
	 * screen.
	 */
	private AudioTextView audioTextView;// 广播头条布局
	/**
	 * Shop list nested in the header. Its footer toggles between a collapsed and an expanded form,
	 * and its height is recalculated after each toggle.
	 */
	private MyListView listView;// 底部上门进店的listview
	private TextView noCar;// 无爱车
	private RelativeLayout car;// 爱车item
	private ImageView carLogo;// 车型logo
	private TextView carName;// 车型名字
	private TextView carNumben;// 车牌号
	private TextView carMileage;// 行程
	private ImageView washCarImg;// 洗车
	private ImageView carCosmetologyImg;// 车美容
	private ImageView carMaintainImg;// 套餐远维护
	private ImageView carTyreImg;// 轮胎
	private ImageView smallMaintainImg;// 小保养
	private ImageView bigMaintainImg;// 大保养
	private ImageView carMetalImg;// 抛光镀金
	private ImageView carHoriImg;// 汽修
	private ImageView carPaintingImg;// 漆面处理
	private ImageView carViolationImg;// 违章处理
	private ImageView carDecorateyImg;// 汽车改装
	private ImageView insuranceImg;// 保险
	private ImageView carHelpImg;// 钣金驶金
	private ImageView moreImg;// 更多
	private ImageView advertisementMindle;// 中间广告
	private ImageView advertisementOne;// 推荐广告
	private ImageView advertisementTwo;// 第二个广告
	private MyViewPager viewPager;// 焦点
	private PageIndicatorView pageIndicatorView;// 指示器
	/**
	 * Two-button group: the first child selects shop type "1", any other child selects type "2".
	 */
	private RadioGroup mTabRg;// 上门服务和进店服务
	private TextView more;
	private LinearLayout news;// 头条新闻
	/**
	 * footView控件
	 */
	private View footerView;// 底部布局加载更多的
	/**
	 * Clickable footer row that expands or collapses the shop list.
	 */
	private LinearLayout footerLL;// 底部布局

	private ImageView footerDowm; // 底部布局的箭头
	/**
	 * 数据适配器
	 */
	private HomePageGoodsAdapter homePageGoodsAdapter;// 上门服务适配器

	/**
	 * Placeholder adapter swapped into list whenever the package adapter holds no rows; it is
	 * always given a one-element list holding an empty bean.
	 */
	private HomeNoneAdapter homeNoneAdapter;

	private HomePageStoreAdapter homePageStoreAdapter;// 进店服务适配器
	private HomeViewPagerAdapter homeViewPagerAdapter;// 适配器
	/**
	 * 数据列表和轮播图
	 */
	private ArrayList<HomepageProjectInfo.SourceBean.LsBean> imgInfos = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();// 广告轮播
	/**
	 * ImageViews handed to the carousel adapter. setImageViewData clears and refills this list, so
	 * it can hold more views than there are banner entries.
	 */
	private List<ImageView> images;// image图片
	/**
	 * True until the first run of mRunnable, which only clears it; this delays the first automatic
	 * page turn by one period.
	 */
	private boolean watting = true;
	/**
	 * One-based page index for getPackageList: reset to 1 on pull-down or city change, incremented
	 * on pull-up, and stepped back by one when a request for a later page fails.
	 */
	private int currentPage = 1;
	/**
	 * Static, so its value is shared across instances of this fragment. onActivityResult sets it
	 * to 1 and the next successful package response clears the old rows and resets it to 0.
	 */
	private static int dataId = 0;// 为1时表示城市已切换，需清空套餐列表
	private LayoutDialog dialog;// 切换位置dialog
	/**
	 * Shown whenever an action needs the network and none is available.
	 */
	private LayoutDialog dialog1;// 没有网络dialog
	/**
	 * 数据集合
	 */
	private List<HomepageProjectInfo.SourceBean.LsBean> lsBeans = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();// 顶部四个项目
	private List<HomepageProjectInfo.SourceBean.LsBean> midBeans = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();// 中部项目图标
	private List<HomepageProjectInfo.SourceBean.LsBean> threeBeans = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();// 底部两个广告
	private List<HomepageProjectInfo.SourceBean.LsBean> oneBeans = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();// 推荐一个广告
	private List<ServiceShopInfo.SourceBean> storeInfos = new ArrayList<ServiceShopInfo.SourceBean>();// 进店数据集合
	/**
	 * Host activity cast in onAttach; it stays null when the host does not implement the
	 * interface.
	 */
	private OnChangeTableListen onChangeTableListen;
	/**
	 * Static flag checked in getData: the carousel is rebuilt only while it is 0. initView resets
	 * it to 0, and the "more" tap sets it to 1.
	 */
	private static int imageID = 0;// 0表示进入首页是第一次加载图片，1表示从点击其它页面返回的
	private UpdateManager mUpdateManager;// 更新管理
	private UpdateInfo.SourceBean updateInfo;// APP更新信息获取
	/**
	 * The main car from getMainCarInfo, or null. Each service tile opens the car picker instead of
	 * its service while this is null.
	 */
	private UserMainCarInfo.SourceBean carInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment layout holds only the top bar and the pull-to-refresh list; header and
		// footer are inflated separately below.
		View view = inflater.inflate(R.layout.fragment_home_page, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, the root is padded by the status bar height so the top bar starts
			// below the status bar.
			view.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
		}
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.ptrlv_fragment_home_page_list);
		location = (TextView) view
				.findViewById(R.id.tv_fragment_home_page_city);
		search = (ImageView) view.findViewById(R.id.tv_fragment_home_page_search);
		// The header is inflated on its own and attached to the list in initView, so every header
		// view is looked up on handerView rather than on view.
		handerView = LinearLayout.inflate(getActivity(),
				R.layout.header_view_home_page, null);//列表header
		audioTextView = (AudioTextView) handerView
				.findViewById(R.id.fragment_home_page_audio_text_view);
		listView = (MyListView) handerView
				.findViewById(R.id.fragment_home_page_list_view);
		noCar = (TextView) handerView
				.findViewById(R.id.fragment_home_page_no_car);
		car = (RelativeLayout) handerView
				.findViewById(R.id.fragment_home_page_car_rl);
		carLogo = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_logo);
		carName = (TextView) handerView
				.findViewById(R.id.fragment_home_page_car_name);
		carNumben = (TextView) handerView
				.findViewById(R.id.fragment_home_page_car_num);
		carMileage = (TextView) handerView
				.findViewById(R.id.fragment_home_page_car_mileage);
		washCarImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_wash_image);
		carCosmetologyImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_cosmetology_image);
		carMaintainImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_maintain_image);
		carTyreImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_tyre_image);
		smallMaintainImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_small_image);
		bigMaintainImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_big_image);
		carMetalImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_meta_image);
		carHoriImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_hori_image);
		carPaintingImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_painting_image);
		carViolationImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_violation_image);
		carDecorateyImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_decoratey_image);
		insuranceImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_insurance_image);
		carHelpImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_help_image);
		moreImg = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_car_more_image);
		advertisementMindle = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_advertisement_image);
		advertisementOne = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_advertisement_image_two);
		advertisementTwo = (ImageView) handerView
				.findViewById(R.id.fragment_home_page_advertisement_image_three);
		viewPager = (MyViewPager) handerView
				.findViewById(R.id.vp_fragment_home_page_viewpager);
		pageIndicatorView = (PageIndicatorView) handerView
				.findViewById(R.id.piv_fragment_home_page_view_page);
		mTabRg = (RadioGroup) handerView
				.findViewById(R.id.tab_fragment_home_page_rg_menu);
		more = (TextView) handerView.findViewById(R.id.home_page_more);
		news = (LinearLayout) handerView.findViewById(R.id.home_headline_new);
		// This footer belongs to the inner shop list, not to the package list; initView attaches
		// it.
		footerView = LinearLayout.inflate(getActivity(),
				R.layout.footer_view_home_page_store, null);
		footerLL = (LinearLayout) footerView
				.findViewById(R.id.store_info_footer_view);
		footerDowm = (ImageView) footerView
				.findViewById(R.id.fragment_home_page_list_view_footer_image);
		// 隐藏底部两个广告图
		advertisementOne.setVisibility(View.GONE);
		advertisementTwo.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first: it creates both dialogs, the adapters and the list reference
		// that setData and setListener then use.
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// A new list per view creation, so a recreated view does not keep ImageViews from the old
		// pager.
		images = new ArrayList<ImageView>();
		currentPage = 1;
		// Reset so that the first project response after the view is built also builds the
		// carousel.
		imageID = 0;
		// 无网络提示
		dialog1 = new LayoutDialog(getActivity(), "当前无网络", "", "确定", "取消");
		// When a located city name exists, the prompt names the city and district; otherwise a
		// generic prompt is used.
		if (Constant.location != null && Constant.location.getCity() != null
				&& !"".equals(Constant.location.getCity())) {
			dialog = new LayoutDialog(getActivity(), "当前定位"
					+ Constant.location.getCity()
					+ Constant.location.getDistrict(), "是否切换到当前定位城市"
					+ Constant.location.getCity()
					+ Constant.location.getDistrict() + "？", "确定", "取消");
		} else {
			dialog = new LayoutDialog(getActivity(), "当前定位", "是否切换到当前定位城市？", "确定",
					"取消");
		}
		// Pull-up loading starts enabled; getPackageList turns it off once a page comes back
		// shorter than pageSize.
		mPullListView.setPullLoadEnabled(true);//开启加载更多
		// Reaching the end of the list by scrolling does not load more; only an explicit pull
		// does.
		mPullListView.setScrollLoadEnabled(false);
		// 拉刷新的listview
		list = mPullListView.getRefreshableView();
		list.setDivider(null);
		listView.setDivider(null);
		footerDowm.setBackgroundResource(R.drawable.ic_down_arrao);
		// The header is added before setData calls setAdapter on this list, the order older
		// Android ListViews require.
		list.addHeaderView(handerView);// 头部广告
		listView.addFooterView(footerView);// 底部加载更多页

		homePageGoodsAdapter = new HomePageGoodsAdapter(getActivity());// 主页上门服务适配器
		homePageStoreAdapter = new HomePageStoreAdapter(getActivity());// 进店服务适配器
		homeNoneAdapter = new HomeNoneAdapter(getActivity());// 无内容适配器
		// Both requests go out here without a network check; setData may request the project data
		// a second time once the city is known.
		getData();// 获取各个项目模块数据
		getTopNews();
	}

	@Override
	public void onResume() {
		// The car card is refreshed on every resume. Offline or logged out, the no-car prompt is
		// shown, and carInfo keeps whatever value it last had.
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			if (Constant.userInfo != null) {
				getMainCarInfo();// 判断主页是否有车辆信息
			} else {
				noCar.setVisibility(View.VISIBLE);
				car.setVisibility(View.GONE);
			}
		} else {
			car.setVisibility(View.GONE);
			noCar.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Implementing OnChangeTableListen is optional for the host; a failed cast is ignored.
			onChangeTableListen = (OnChangeTableListen) activity;
		} catch (ClassCastException ex) {

		}
	}

	private void setData() {
		// Reads the update details the host activity received in its launch intent under
		// "updateInfo"; the value is null when that extra is missing.
		updateInfo = (UpdateInfo.SourceBean) getActivity().getIntent()
				.getSerializableExtra("updateInfo");
		listView.setAdapter(homePageStoreAdapter);//附近商户适配器
		list.setAdapter(homePageGoodsAdapter);// 套餐适配器
		audioTextView.setFrontColor(Color.RED);
		audioTextView.setBackColor(0xffbebebe);
		// 判定定位的地址是否一样
		if (Constant.cityInfo == null) {
			// getCityInfo is asynchronous, so Constant.cityInfo is still null when the checks
			// below run in the same call.
			getCityInfo();// 获取城市信息
		}
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			if (!Constant.isChecked) {
				// With no confirmed choice yet (isChecked false), the stored city (cityInfo) and
				// cityInfo1 are compared by id. Equal ids load everything for that city directly;
				// any difference or missing value shows the switch-city prompt instead.
				if (Constant.cityInfo != null && Constant.cityInfo1 != null 
						&& Constant.cityInfo.getId()!= null 
						&& Constant.cityInfo1.getId() != null 
						&& Constant.cityInfo.getId().equals(Constant.cityInfo1.getId())) {
					location.setText(Constant.cityInfo.getName());
					getstore("1");
					getData();
					getPackageList();
				} else {
					dialog.show();//提示切换城市dialog	
				}
			} else {
				// With the choice already confirmed, an unknown city together with an empty
				// located city and district asks the server again. Otherwise projects and type-1
				// shops load with the default city id if needed, and packages load only when a
				// city is known.
				if (Constant.cityInfo == null
						&& "".equals(Constant.location.getCity())
						&& "".equals(Constant.location.getDistrict())) {
					getCityInfo();
				} else {
					getData();
					getstore("1");
					if (Constant.cityInfo != null) {
						getPackageList();
						location.setText(Constant.cityInfo.getName());
					}
				}
			}
		} else {
			// Offline: nothing is requested and only the no-network dialog is shown.
			dialog1.show();
		}
		// 检测版本信息
		int versionCode = getAppVersionCode(getActivity());
		if (updateInfo != null) {
			try {
				int code = updateInfo.getVersion();
				// An update is offered only when the server version is higher and a download URL
				// exists, for example installed 12 against server 13.
				if (versionCode < code && updateInfo.getDownloadUrl() != null) {
					// 实例化更新APP的实体类
					mUpdateManager = new UpdateManager(getActivity(),
							updateInfo.getDownloadUrl());
					mUpdateManager.checkUpdateInfo();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Starts the carousel timer; it keeps running until onDestroy removes the runnable.
		countDown();
	}

	private void setListener() {
		footerLL.setOnClickListener(this);
		location.setOnClickListener(this);
		search.setOnClickListener(this);
		noCar.setOnClickListener(this);
		car.setOnClickListener(this);
		washCarImg.setOnClickListener(this);
		carCosmetologyImg.setOnClickListener(this);
		carMaintainImg.setOnClickListener(this);
		carTyreImg.setOnClickListener(this);
		smallMaintainImg.setOnClickListener(this);
		bigMaintainImg.setOnClickListener(this);
		carMetalImg.setOnClickListener(this);
		carPaintingImg.setOnClickListener(this);
		carViolationImg.setOnClickListener(this);
		carDecorateyImg.setOnClickListener(this);
		insuranceImg.setOnClickListener(this);
		carHelpImg.setOnClickListener(this);
		moreImg.setOnClickListener(this);
		carHoriImg.setOnClickListener(this);
		more.setOnClickListener(this);
		news.setOnClickListener(this);
		advertisementMindle.setOnClickListener(this);
		audioTextView.setOnClickLitener(new AudioTextView.onClickLitener() {
			@Override
			public void onClick() {
				Intent intent = new Intent(getActivity(),
						HeadlineNewsActivity.class);
				startActivity(intent);
			}
		});
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The refresh indicator is closed at once, before the new data arrives;
						// the request callbacks close it again when they finish.
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullDownRefreshComplete();
						// A pull-down always starts paging over from page 1, so the next package
						// response replaces the rows instead of appending to them.
						currentPage = 1;
						if (Constant.cityInfo != null) {
							// Both pull directions reload shops for the currently checked tab.
							getstore(checkedStoreType());
							getPackageList();
						}
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullUpRefreshComplete();
						// Advanced before the request so getPackageList asks for the next page;
						// its failure callbacks step it back by one.
						currentPage++;
						if (Constant.cityInfo != null) {
							getstore(checkedStoreType());
							getPackageList();
						}
					}
				});
		// 广告触发事件
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The pager uses a large virtual position, so the position modulo the banner count
				// gives the indicator page, for example 30001 % 3 = 1 for three banners.
				if (imgInfos != null && imgInfos.size() > 0)
					pageIndicatorView.setCurrentPage(position % imgInfos.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Both buttons of the no-network dialog add no action of their own.
		dialog1.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
			}
		});
		dialog1.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
			}
		});
		// 切换城市对话框
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				// Confirming resolves the city from the current location; a successful lookup then
				// loads shops, projects and packages itself.
				getCityInfo();
			}
		});
		// 切换城市对话框的取消事件
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				// Cancelling marks the city choice as confirmed, so a later setData skips the
				// comparison prompt. The existing city, or the default id, is used for loading.
				Constant.isChecked = true;
				getstore("1");
				getData();
				getPackageList();
				if (Constant.cityInfo != null && Constant.cityInfo.getName() != null) {
					location.setText(Constant.cityInfo.getName());
				} else {
					location.setText("暂未设置城市");
				}
			}
		});
		// 进店服务和上门服务切换
		mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Mirrors checkedStoreType: the first button requests type "1" shops, any other
				// type "2". Nothing is requested until a city is set.
				if (checkedId == group.getChildAt(0).getId()) {
					if (Constant.cityInfo != null) {
						getstore("1");
					}
				} else {
					if (Constant.cityInfo != null) {
						getstore("2");
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Each branch either fills intent or handles the tap itself through a dialog or toast; a
		// single startActivity at the end launches whatever was filled.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_fragment_home_page_city:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				Intent intentOfSesult = new Intent(getActivity(),
						CitySelectedActivity.class);
				// Request code 1. onActivityResult checks only the result code and data, not this
				// request code.
				startActivityForResult(intentOfSesult, 1);
			} else {
				dialog1.show();
			}
			break;
		case R.id.tv_fragment_home_page_search:
			intent = new Intent(getActivity(), SearchActivity.class);
			break;
		// The no-car prompt and the car card share the same routing: the garage screen when logged
		// in, otherwise the login screen.
		case R.id.fragment_home_page_no_car:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					intent = new Intent(getActivity(), UserCarportActivity.class);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_rl:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					intent = new Intent(getActivity(), UserCarportActivity.class);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_wash_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						// Top service tiles use lsBeans indices 0 to 3, in the same order getData
						// uses for their images. An empty list, before getData has filled it, is
						// treated like a type of "0", which means the service is not available
						// yet.
						if (lsBeans.size() > 0 && !"0".equals(lsBeans.get(0).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									lsBeans.get(0));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_cosmetology_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						// Same pattern as the wash tile for the second top item, lsBeans index 1,
						// but without a size check, so it relies on getData having filled the list
						// first.
						if (!"0".equals(lsBeans.get(1).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									lsBeans.get(1));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_maintain_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						// The third top tile opens the maintenance screen and, unlike the other
						// tiles, passes no projectInfo extra.
						if (!"0".equals(lsBeans.get(2).getType())) {
							intent = new Intent(getActivity(),
									CarMaintenanceActivity.class);
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_tyre_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(lsBeans.get(3).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									lsBeans.get(3));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_small_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						// Lower tiles read midBeans by fixed index: 0 to 3 here and in the next
						// three cases, then 4 violation, 5 more, 6 help, 7 insurance, 8
						// modification and 9 painting. This is the same index-to-view mapping
						// getData uses for their images.
						if (!"0".equals(midBeans.get(0).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(0));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_big_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(1).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(1));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_meta_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(2).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(2));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_hori_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(3).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(3));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_painting_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						// Only the painting tile checks the size first, so a list with ten or
						// fewer entries shows the not-yet-available toast here.
						if (midBeans.size() > 9 && !"0".equals(midBeans.get(9).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(9));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_violation_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(4).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(4));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_decoratey_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(8).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(8));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_insurance_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(7).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(7));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_help_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(6).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(6));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_car_more_image:

			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				if (Constant.userInfo != null) {
					if (carInfo != null) {
						if (!"0".equals(midBeans.get(5).getType())) {
							intent = new Intent(getActivity(),
									PlanActivity.class);
							intent.putExtra("projectInfo",
									midBeans.get(5));
						} else {
							ToastUtils.showToast(getActivity(), "暂未开发，敬请期待");
						}
					} else {
						intent = new Intent(getActivity(),
								SelectCarActivity.class);
					}
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.fragment_home_page_advertisement_image:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				// The promoted ad routes by type: "1" opens plan details, "2" store details and
				// "3" a web page, each receiving androidUrl as the value. Any other type opens
				// nothing, and no login is required here.
				if (oneBeans != null && oneBeans.size() > 0) {
					if ("1".equals(oneBeans.get(0).getType())) {
						intent = new Intent(getActivity(),
								PlanDetialsActivity.class);
						intent.putExtra("planInfoId", oneBeans.get(0)
								.getAndroidUrl());
					} else if ("2".equals(oneBeans.get(0).getType())) {
						intent = new Intent(getActivity(),
								StoreDetialsActivity.class);
						intent.putExtra("storeInfo", oneBeans.get(0)
								.getAndroidUrl());
					} else if ("3".equals(oneBeans.get(0).getType())) {
						intent = new Intent(getActivity(),
								WebViewAtivity.class);
						intent.putExtra("url", oneBeans.get(0).getAndroidUrl());
					}
				}
			} else {
				dialog1.show();
			}
			break;
		case R.id.store_info_footer_view:
			// A count of 1 is treated as the collapsed state: storeInfos.size() is passed to
			// addItemNum and the arrow points up. Any other count passes 1 and points the arrow
			// down. The nested list's height is recalculated each time, since it sits inside the
			// outer list's header.
			if (homePageStoreAdapter.getCount() == 1) {
				homePageStoreAdapter.addItemNum(storeInfos.size());
				homePageStoreAdapter.notifyDataSetChanged();
				footerDowm.setBackgroundResource(R.drawable.ic_up_arrao);
				ListViewHeightUtils.setListViewHeightBasedOnChildren(listView,
						footerView);
			} else {
				homePageStoreAdapter.addItemNum(1);
				homePageStoreAdapter.notifyDataSetChanged();
				footerDowm.setBackgroundResource(R.drawable.ic_down_arrao);
				ListViewHeightUtils.setListViewHeightBasedOnChildren(listView,
						footerView);
			}
			break;
		case R.id.home_page_more:
			// Asks the host to switch tabs, then sets imageID so later project responses leave the
			// carousel as it is.
			onChangeTableListen.onChangeTableListen();
			imageID = 1;// 更新图片数据
			break;
		case R.id.home_headline_new:
			intent = new Intent(getActivity(), HeadlineNewsActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Implemented by the host activity to switch to another tab when "more" is tapped.
	 */
	public interface OnChangeTableListen {
		public void onChangeTableListen();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 with data means a city was chosen in the picker.
		if (data != null && resultCode == 1) {
			// Clearing isChecked makes a later setData compare ids again instead of treating the
			// choice as confirmed.
			Constant.isChecked = false;
			Constant.cityInfo = (CityInfo) data
					.getSerializableExtra("cityInfo");
			// The picker is expected to return a non-null "cityInfo" extra; the name is read from
			// it directly.
			location.setText(Constant.cityInfo.getName());
			// Saved as JSON under "CityInfo", the same key getCityInfo writes, so the choice
			// outlasts this screen.
			PreferencesUtils.setStringPreferences("CityInfo", "CityInfo",
					new Gson().toJson(Constant.cityInfo));
			// Must be set before getPackageList so its response wipes the previous city's packages
			// before showing the new ones.
			dataId = 1;
			currentPage = 1;
			getPackageList();
			getstore(checkedStoreType());
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取套餐信息
	 */
	public void getPackageList() {
		// Requires Constant.location to be set, because it is dereferenced without a null
		// check. Nothing is sent without a network connection.
		if (NetWorkUtil.isNetworkAvailable(BaseApplication
				.getInstance())) {
			VolleyHttpClient volleyClient = VolleyHttpClient
					.getInstance(getActivity());
			Map<String, String> param = new HashMap<String, String>();
			// Logged-out users send an empty userId rather than leaving the key out.
			if (Constant.userInfo != null) {
				param.put("userId", Constant.userInfo.getUserId());
			} else {
				param.put("userId", "");
			}
			param.put("secondPackageServiceType", "");
			param.put("thirdPackageServiceType", "");
			// Without a chosen city the fixed id "5" is sent, the same fallback getstore and
			// getData use.
			param.put("cityID", Constant.cityInfo != null ? Constant.cityInfo.getId() : "5");// 城市ID
			param.put("packageOrderRule", "1");
			param.put("packageName", "");
			param.put("districtID", "");
			param.put("firstPackageServiceType", "");
			param.put("zizhi", "");
			// Coordinates are sent only when both the located city and the district are non-empty;
			// otherwise both are sent as empty strings.
			if (Constant.location.getCity() != null
					&& Constant.location.getDistrict() != null
					&& !"".equals(Constant.location.getCity())
					&& !"".equals(Constant.location.getDistrict())) {
				param.put("longitude",
						String.valueOf(Constant.location.getLongitude()));
				param.put("latitude",
						String.valueOf(Constant.location.getLatitude()));
			} else {
				param.put("longitude", "");
				param.put("latitude", "");
			}
			param.put("isHot", "1");
			param.put("pageIndex", String.valueOf(currentPage));
			param.put("pageSize", pageSize);
			volleyClient.get(Constant.GetPackageList, param, null, 0,
					new RequestListener() {
						@Override
						public void onRequestSuccess(BaseResponse response) {
							PlanInfo packageGoodsInfo = new Gson().fromJson(
									response.getData(),
									new TypeToken<PlanInfo>() {
									}.getType());
							// After a city change the adapter is given an empty list and then
							// re-attached. Because currentPage was reset to 1, the new page then
							// replaces rows rather than appending.
							if (dataId == 1) {
								list.setAdapter(null);
								List<PlanInfo.SourceBean> listJihe = new ArrayList<PlanInfo.SourceBean>();
								listJihe.addAll(homePageGoodsAdapter.getData());
								listJihe.clear();
								homePageGoodsAdapter.setData(listJihe);
								list.setAdapter(homePageGoodsAdapter);
								dataId = 0;
							}
							if (packageGoodsInfo != null
									&& packageGoodsInfo.getSource().size() > 0) {
								// Non-empty data after an empty state swaps the placeholder
								// adapter back out.
								if (list.getAdapter() == homeNoneAdapter) {
									list.setAdapter(null);
									list.setAdapter(homePageGoodsAdapter);
								}
								// A full page (at least 10 rows) leaves pull-up enabled; a shorter
								// one such as 7 rows marks the last page and disables it.
								if (packageGoodsInfo.getSource() != null
										&& packageGoodsInfo.getSource().size() >= Integer
												.valueOf(pageSize)) {
									mPullListView.setPullLoadEnabled(true);
								}else {
									mPullListView.setPullLoadEnabled(false);
								}
								// Page 1 replaces the adapter's rows; later pages are appended to
								// the list the adapter already holds.
								if (currentPage == 1) {
									homePageGoodsAdapter.setData(packageGoodsInfo
											.getSource());
								} else {
									List<PlanInfo.SourceBean> data = homePageGoodsAdapter
											.getData();
									data.addAll(packageGoodsInfo.getSource());
									homePageGoodsAdapter.setData(data);
								}
								homePageGoodsAdapter.notifyDataSetChanged();
							}
							// If no rows remain, the placeholder adapter is installed with one
							// empty bean so a single empty-state row is shown. The local variable
							// named list hides the field inside this block.
							if (homePageGoodsAdapter.getData().size() == 0) {
								list.setAdapter(null);
								list.setAdapter(homeNoneAdapter);// 主页未加载数据适配器
								PlanInfo.SourceBean sourceBean = new PlanInfo.SourceBean();
								List<PlanInfo.SourceBean> list = new ArrayList<PlanInfo.SourceBean>();
								list.add(sourceBean);
								homeNoneAdapter.setData(list);
								homeNoneAdapter.notifyDataSetChanged();
							}
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							// Closes the shared loading dialog from the base class, which other
							// requests such as getData open.
							getlDialog().cancel();
						}

						@Override
						public void onRequestFail(BaseResponse response) {
							// Undoes the pull-up increment so the next pull asks for the same page
							// again, for example page 3 failing leaves currentPage at 2. Page 1 is
							// never decremented.
							if (currentPage > 1) {
								currentPage--;
							}
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							if (homePageGoodsAdapter.getData().size() == 0) {
								list.setAdapter(null);
								list.setAdapter(homeNoneAdapter);// 主页未加载数据适配器
								PlanInfo.SourceBean sourceBean = new PlanInfo.SourceBean();
								List<PlanInfo.SourceBean> list = new ArrayList<PlanInfo.SourceBean>();
								list.add(sourceBean);
								homeNoneAdapter.setData(list);
								homeNoneAdapter.notifyDataSetChanged();
							}
							getlDialog().cancel();
						}

						@Override
						public void onRequestError(String code, String msg) {
							// Same rollback and empty-state handling as onRequestFail, for
							// transport errors.
							if (currentPage > 1) {
								currentPage--;
							}
							mPullListView.onPullDownRefreshComplete();
							mPullListView.onPullUpRefreshComplete();
							if (homePageGoodsAdapter.getData().size() == 0) {
								list.setAdapter(null);
								list.setAdapter(homeNoneAdapter);// 主页未加载数据适配器
								PlanInfo.SourceBean sourceBean = new PlanInfo.SourceBean();
								List<PlanInfo.SourceBean> list = new ArrayList<PlanInfo.SourceBean>();
								list.add(sourceBean);
								homeNoneAdapter.setData(list);
								homeNoneAdapter.notifyDataSetChanged();
							}
							getlDialog().cancel();
						}

						@Override
						public void onPreRequest() {
						}
					});
		}
	}

	/** The shop type of the checked tab: "1" for the first (上门服务), "2" for the other. */
	private String checkedStoreType() {
		// The tab is identified by comparing with the first child's id, so the order of the radio
		// buttons decides which type is sent.
		return mTabRg.getCheckedRadioButtonId() == mTabRg.getChildAt(0).getId() ? "1" : "2";
	}

	/**
	 * 获取商户列表
	 * 
	 * @param type 商户类型
	 */
	public void getstore(final String type) {
		// Offline calls send nothing and leave the shop list unchanged.
		if (NetWorkUtil.isNetworkAvailable(BaseApplication
				.getInstance())) {
			VolleyHttpClient volleyClient = VolleyHttpClient
					.getInstance(getActivity());
			Map<String, String> param = new HashMap<String, String>();
			// Coordinates go out as lng and lat here, unlike the longitude and latitude keys
			// getPackageList uses; both are empty strings when the located city or district is
			// missing.
			if (Constant.location.getCity() != null
					&& Constant.location.getDistrict() != null
					&& !"".equals(Constant.location.getCity())
					&& !"".equals(Constant.location.getDistrict())) {
				param.put("lng", String.valueOf(Constant.location.getLongitude()));
				param.put("lat", String.valueOf(Constant.location.getLatitude()));
			} else {
				param.put("lng", "");
				param.put("lat", "");
			}
			if (Constant.cityInfo != null
					&& Constant.cityInfo.getId() != null) {
				param.put("cityId", Constant.cityInfo.getId());
			} else {
				// The same default city id as getPackageList and getData when no city or city id
				// is known.
				param.put("cityId", "5");
			}
			// "1" or "2", from the tab or the fixed "1" used on first load.
			param.put("type", type);
			volleyClient.get(Constant.GetNearShop, param, null, 0,	new RequestListener() {
						@Override
						public void onRequestSuccess(BaseResponse response) {
							ServiceShopInfo storeInfo = new Gson().fromJson(
									response.getData(),new TypeToken<ServiceShopInfo>() {}.getType());
							List<ServiceShopInfo.SourceBean> beans=new ArrayList<ServiceShopInfo.SourceBean>();
							beans.addAll(homePageStoreAdapter.getData());
							beans.clear();
							// A missing response leaves the previously shown shops in place; an
							// empty one empties the list.
							if (storeInfo != null && storeInfo.getSource() != null) {
								// storeInfos is replaced, not merged; the footer toggle reads its
								// size to expand the list.
								storeInfos = storeInfo.getSource();
								homePageStoreAdapter.setData(storeInfos);
								homePageStoreAdapter.notifyDataSetChanged();
							} 
							// Every outcome closes the loading dialog, whether or not this request
							// opened it.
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

						@Override
						public void onPreRequest() {
						}
					});
		}
	}

	// 获取头条列表
	public void getTopNews() {
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(getActivity());
		// No parameters, no headers and no network check; failures surface through onRequestFail.
		volleyClient.get(Constant.TopNews, null, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						TopNewsInfo topNewsInfo = new Gson().fromJson(
								response.getData(),
								new TypeToken<TopNewsInfo>() {
								}.getType());
						ADEnity adEnity = null;
						List<ADEnity> mTexts = new ArrayList<ADEnity>();
						if (topNewsInfo != null && !"".equals(topNewsInfo)) {
							if (topNewsInfo.getSource() != null
									&& topNewsInfo.getSource().size() > 0) {
								// Each headline becomes one ticker entry labelled "头条"; a missing
								// or empty title is replaced with the fixed fallback text, so the
								// entry count matches the source count.
								for (TopNewsInfo.SourceBean sourceBean : topNewsInfo
										.getSource()) {
									if (sourceBean.getTitle() != null
											&& !"".equals(sourceBean.getTitle())) {
										adEnity = new ADEnity("头条",
												sourceBean.getTitle(), "");
									} else {
										adEnity = new ADEnity("头条", "示例平台最新资讯",
												"");
									}
									mTexts.add(adEnity);
								}
							}
						} else {
							// A null response produces a single fallback entry. A response with an
							// empty source list leaves mTexts empty instead.
							adEnity = new ADEnity("头条", "示例平台最新资讯", "");
							mTexts.add(adEnity);
						}
						audioTextView.setmTexts(mTexts);
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// A toast appears only when the failure carries no info text; otherwise
						// the failure passes silently.
						getlDialog().cancel();
						if (response.getInfo() == null) {
							ToastUtils.showToast(getActivity(),
									"网络连接超时，连接服务器失败！");
						}
					}

					@Override
					public void onRequestError(String code, String msg) {
					}

					@Override
					public void onPreRequest() {
					}
				});
	}

	// 获取用户爱车信息接口
	public void getMainCarInfo() {
		// The loading dialog opens here and every callback below closes it.
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			// The token header is added only while a user is logged in; without it the request is
			// sent with an empty header map.
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.UserMainCarInfo, null, headers, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						UserMainCarInfo userMainCarInfo = new Gson().fromJson(
								response.getData(),
								new TypeToken<UserMainCarInfo>() {
								}.getType());
						if (userMainCarInfo != null
								&& userMainCarInfo.getSource() != null
								&& !"".equals(userMainCarInfo.getSource())) {
							// Kept for the service tiles: a non-null car lets them open their
							// services.
							carInfo = userMainCarInfo.getSource();

							noCar.setVisibility(View.GONE);
							car.setVisibility(View.VISIBLE);
							imageLoader.displayImage(userMainCarInfo
									.getSource().getLogo(), carLogo, options);
							// A blank name leaves the previous text in carName rather than
							// clearing it.
							if (userMainCarInfo.getSource().getName() != null
									&& !"".equals(userMainCarInfo.getSource()
											.getName())) {
								carName.setText(userMainCarInfo.getSource()
										.getName());
							}
							if (userMainCarInfo.getSource().getCarCardNo() != null
									&& !"".equals(userMainCarInfo.getSource()
											.getCarCardNo())) {
								String cardNo = userMainCarInfo.getSource()
										.getCarCardNo();
								carNumben.setText(cardNo);
							} else {
								carNumben.setText("暂未设置车牌号");
							}
							if (userMainCarInfo.getSource().getRoadLength() != null
									&& !"".equals(userMainCarInfo.getSource()
											.getRoadLength())) {
								String roadLength = userMainCarInfo.getSource()
										.getRoadLength();
								// The mileage string is shown as returned, for example "12000"
								// becomes 已行驶12000KM.
								carMileage.setText("已行驶" + roadLength + "KM");
							} else {
								carMileage.setText("暂未设置行驶里程");
							}
						} else {
							// No car: carInfo is cleared so every service tile routes to the car
							// picker, and the no-car prompt replaces the card.
							carInfo = null;
							noCar.setVisibility(View.VISIBLE);
							car.setVisibility(View.GONE);
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						getlDialog().cancel();
						if (response.getInfo() != null) {
							ToastUtils.showToast(getActivity(),
									response.getInfo());
						} else {
							ToastUtils.showToast(getActivity(),
									"网络连接超时，连接服务器失败！");
						}
						// 判断当前登录是否过期，过期则重新提示登录
						if (response.getCode() != null
								&& "302".equals(response.getCode())) {
							// Code "302" is treated as an expired login: the in-memory user is
							// dropped, the "UserInfo" preferences are cleared synchronously with
							// commit, and the login screen opens after the toast.
							Constant.userInfo = null;
							SharedPreferences preferences = getActivity()
									.getSharedPreferences("UserInfo",
											Context.MODE_PRIVATE);
							if (preferences != null) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.clear();
								editor.commit();
							}
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);
						}
					}
					@Override
					public void onRequestError(String code, String msg) {
						getlDialog().cancel();
					}

					@Override
					public void onPreRequest() {
					}
				});
	}

	public void getData() {
		// Opened here; each callback closes it. The request passes 1 as its fourth argument, where
		// the other Volley calls pass 0.
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		// The city id is sent as stored whenever cityInfo exists, otherwise the default "5".
		if (Constant.cityInfo != null) {
			param.put("cityId", Constant.cityInfo.getId());
		} else {
			param.put("cityId", "5");
		}
		volleyClient.get(Constant.GetProject, param, null,1,
					new RequestListener() {
						@Override
						public void onRequestSuccess(BaseResponse response) {
							HomepageProjectInfo homepageProjectInfo = new Gson()
									.fromJson(response.getData(),
											new TypeToken<HomepageProjectInfo>() {
											}.getType());
							if (homepageProjectInfo != null
									&& !"".equals(homepageProjectInfo)) {
								// Each group is picked by its exact name, first match only. A
								// matched group's list is cleared and refilled; a group missing
								// from the response leaves its list from the last response in
								// place.
								if (homepageProjectInfo.getSource().size() > 0) {
									for (HomepageProjectInfo.SourceBean sourceBean : homepageProjectInfo
											.getSource()) {
										if ("顶部4个项目".equals(sourceBean.getName())) {
											lsBeans.clear();
											lsBeans.addAll(sourceBean.getLs());
											break;
										}
									}
									for (HomepageProjectInfo.SourceBean sourceBean : homepageProjectInfo
											.getSource()) {
										if ("下面10个项目".equals(sourceBean.getName())) {
											midBeans.clear();
											midBeans.addAll(sourceBean.getLs());
											break;
										}
									}
									for (HomepageProjectInfo.SourceBean sourceBean : homepageProjectInfo
											.getSource()) {
										if ("底部轮播广告".equals(sourceBean.getName())) {
											imgInfos.clear();
											imgInfos.addAll(sourceBean.getLs());
											break;
										}
									}
									for (HomepageProjectInfo.SourceBean sourceBean : homepageProjectInfo
											.getSource()) {
										if ("底部2个广告".equals(sourceBean.getName())) {
											threeBeans.clear();
											threeBeans
													.addAll(sourceBean.getLs());
											break;
										}
									}
									for (HomepageProjectInfo.SourceBean sourceBean : homepageProjectInfo
											.getSource()) {
										if ("推荐广告".equals(sourceBean.getName())) {
											oneBeans.clear();
											oneBeans.addAll(sourceBean.getLs());
											break;
										}
									}
								}
								// 顶部四个项目图片显示
								if (lsBeans != null && lsBeans.size() == 4) {
									// Images are set only for exactly four top items and, below,
									// exactly ten lower items; other counts leave the tiles
									// showing their previous images.
									imageLoader.displayImage(lsBeans.get(0).getImage(),
											washCarImg, options);
									imageLoader.displayImage(lsBeans.get(1).getImage(),
											carCosmetologyImg, options);
									imageLoader.displayImage(lsBeans.get(2).getImage(),
											carMaintainImg, options);
									imageLoader.displayImage(lsBeans.get(3).getImage(),
											carTyreImg, options);
								}
								if (midBeans != null && midBeans.size() == 10) {
									imageLoader.displayImage(midBeans.get(0).getImage(),
											smallMaintainImg, options);
									imageLoader.displayImage(midBeans.get(1).getImage(),
											bigMaintainImg, options);
									imageLoader.displayImage(midBeans.get(2).getImage(),
											carMetalImg, options);
									imageLoader.displayImage(midBeans.get(3).getImage(),
											carHoriImg, options);
									imageLoader.displayImage(midBeans.get(9).getImage(),
											carPaintingImg, options);
									imageLoader.displayImage(midBeans.get(4).getImage(),
											carViolationImg, options);
									imageLoader.displayImage(midBeans.get(8).getImage(),
											carDecorateyImg, options);
									imageLoader.displayImage(midBeans.get(7).getImage(),
											insuranceImg, options);
									imageLoader.displayImage(midBeans.get(6).getImage(),
											carHelpImg, options);
									imageLoader.displayImage(midBeans.get(5).getImage(),
											moreImg, options);
								}
								// Only the first promoted ad is shown, matching the index the
								// click handler reads.
								if (oneBeans != null && oneBeans.size() > 0) {
									imageLoader.displayImage(
											oneBeans.get(0).getImage(),
											advertisementMindle, options);
								}
							}
							// Runs even when the response could not be parsed, in which case the
							// carousel is built from the banners kept from the last response or
							// from a placeholder.
							if (imageID == 0) {
								setImageViewData();// 处理广告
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

						@Override
						public void onPreRequest() {
						}
					});
	}

	public void getCityInfo() {
		// 根据城市名称获取城市信息
		if (NetWorkUtil.isNetworkAvailable(BaseApplication
				.getInstance())) {
			// This lookup uses AsyncHttpClient with a query string built by hand instead of the
			// Volley client used elsewhere.
			String url = null;
			getlDialog().show();// 显示加载对话框
			try {
				AsyncHttpClient client = new AsyncHttpClient();
				// The located city and district are URL-encoded as UTF-8; if either is empty, the
				// fixed default city and district below are used.
				if (Constant.location.getCity() != null
						&& Constant.location.getDistrict() != null
						&& !"".equals(Constant.location.getCity())
						&& !"".equals(Constant.location.getDistrict())) {
					url = Constant.GetCityInfo
							+ "?cityName="
							+ URLEncoder.encode(Constant.location.getCity(),
									"UTF-8")
							+ "&countyName="
							+ URLEncoder.encode(
									Constant.location.getDistrict(), "UTF-8");
				} else {
					// 无定位时使用默认城市
					url = Constant.GetCityInfo + "?cityName="
							+ URLEncoder.encode("常州", "UTF-8") + "&countyName="
							+ URLEncoder.encode("武进区", "UTF-8");
				}
				client.get(getActivity(), url, null, "application/json",
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								// Only HTTP 200 is parsed; any other success status just closes
								// the dialog.
								if (statusCode == 200) {
									try {
										String str = null;
										try {
											str = new String(responseBody, "utf-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										CityResponse response = new Gson().fromJson(str,
												CityResponse.class);
										// Accepted only when the body's own code is "200" and at
										// least one city came back.
										if (response != null && "200".equals(response.getCode())
												&& !response.getResult().getSource().isEmpty()) {
											// The first city in the result is used. An empty
											// source list is handled like any other failed
											// response.
											CityInfo citys1 = response.getResult().getSource().get(0);
											// Saved under the same "CityInfo" key onActivityResult
											// uses, then made current before the dependent loads
											// start.
											PreferencesUtils.setStringPreferences("CityInfo","CityInfo",new Gson().toJson(citys1));
											Constant.cityInfo = citys1;
											location.setText(Constant.cityInfo.getName());
											// Type "1" shops are requested regardless of the
											// selected tab.
											getstore("1");
											getData();
											getPackageList();
										} else if (response != null
												&& response.getInfo() != null) {
											ToastUtils.showToast(getActivity(),response.getInfo());
										}else {
											ToastUtils.showToast(getActivity(),"服务器连接失败，请检查网络设置");	
										}
									} catch (JsonSyntaxException e) {
										e.printStackTrace();
									}
								}
								getlDialog().cancel();
							}
							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								ToastUtils.showToast(getActivity(), "服务器连接失败，请检查网络设置");
								getlDialog().cancel();
							}
						});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setImageViewData() {
		try {
			// Views from the previous build are dropped so the pager is rebuilt from imgInfos
			// alone.
			if (images != null && images.size() > 0) {
				images.clear();
			}
			// No banners: a single entry with an empty image path is used, so the carousel still
			// has a page to show.
			if (imgInfos.size() == 0) {
				imgInfos = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();
				HomepageProjectInfo.SourceBean.LsBean appImageInfo = new HomepageProjectInfo.SourceBean.LsBean();
				appImageInfo.setImage("");
				imgInfos.add(appImageInfo);
			}
			// A single banner is copied into four identical views.
			if (imgInfos.size() == 1) {
				for (int i = 0; i < 4; i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageLoader.displayImage(imgInfos.get(0).getImage()
							.replace("\\", "/"), imageView, options);
					images.add(imageView);
				}
			} else if (imgInfos.size() == 2 || imgInfos.size() == 3) {
				// Two or three banners are added twice in the same order, for example a, b, c, a,
				// b, c; index modulo the banner count still names the right banner.
				for (int i = 0; i < imgInfos.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageLoader.displayImage(imgInfos.get(i).getImage()
							.replace("\\", "/"), imageView, options);
					images.add(imageView);
				}
				for (int i = 0; i < imgInfos.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageLoader.displayImage(imgInfos.get(i).getImage()
							.replace("\\", "/"), imageView, options);
					images.add(imageView);
				}
			} else {
				// Four or more banners get one view each.
				for (int i = 0; i < imgInfos.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageLoader.displayImage(imgInfos.get(i).getImage()
							.replace("\\", "/"), imageView, options);
					images.add(imageView);
				}
			}
			try {
				// Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller
				// given a duration of 500. Any failure keeps the stock scroller and is only
				// logged.
				Field field = ViewPager.class.getDeclaredField("mScroller");
				field.setAccessible(true);
				FixedSpeedScroller scroller = new FixedSpeedScroller(
						viewPager.getContext(),
						new AccelerateDecelerateInterpolator());
				field.set(viewPager, scroller);
				scroller.setmDuration(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A new adapter on every build, so stale views from an earlier adapter are not reused.
			homeViewPagerAdapter = new HomeViewPagerAdapter(images);
			viewPager.setAdapter(homeViewPagerAdapter);
			// 判定网络连接的情况
			if (NetWorkUtil.isNetworkAvailable(BaseApplication
					.getInstance())) {
				// The click handler is attached only if the network was up when the carousel was
				// built; otherwise only a toast is shown.
				homeViewPagerAdapter.setOnOnIntentListener(new HomeViewPagerAdapter.OnIntentListener() {
							@Override
							public void onClick(int index) {
								if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
									// Logged-out users are sent to login before any banner target
									// opens.
									if (Constant.userInfo == null) {
										Intent intent = new Intent(getActivity(),LoginActivity.class);
										startActivity(intent);
									} else {
										Intent intent = null;
										// The banner is found from the pager's current position
										// modulo the banner count, not from the tapped view's
										// index. Types "1", "2" and "3" route as for the promoted
										// ad.
										HomepageProjectInfo.SourceBean.LsBean bean = imgInfos.get(viewPager.getCurrentItem()% imgInfos.size());
										if ("1".equals(bean.getType())) {
											intent = new Intent(getActivity(),
													PlanDetialsActivity.class);
											intent.putExtra("planInfoId",
													bean.getAndroidUrl());
										} else if ("2".equals(bean.getType())) {
											intent = new Intent(getActivity(),
													StoreDetialsActivity.class);
											intent.putExtra("storeInfo",
													bean.getAndroidUrl());
										} else if ("3".equals(bean.getType())) {
											intent = new Intent(getActivity(),
													WebViewAtivity.class);
											intent.putExtra("url",
													bean.getAndroidUrl());
										}
										if (intent != null) {
											startActivity(intent);
										}
									}
								} else {
									dialog1.show();
								}
							}
						});
			} else {
				ToastUtils.showToast(getActivity(),
						"连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			// 默认当前页
			if (imgInfos != null && imgInfos.size() > 0) {
				// Starts at the banner count times 10000, a multiple of the count, so position %
				// count is 0 and matches indicator page 0, for example 3 × 10000 = 30000.
				viewPager.setCurrentItem(imgInfos.size() * 10000);
				pageIndicatorView.setTotalPage(imgInfos.size());
				pageIndicatorView.setCurrentPage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each message moves the carousel forward by exactly one page.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	};

	// 轮播定时器，首次执行时跳过翻页
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// The first run only clears watting, so the first page turn comes one period after
			// countDown.
			if (watting) {
				watting = false;
			} else {
				mHandler.sendEmptyMessage(0);
			}
			// Reschedules itself every 5000 ms while Constant.viewPageTime is positive; that value
			// only switches the loop on or off and does not set the interval.
			if (Constant.viewPageTime > 0) {
				mHandler.postDelayed(mRunnable, 5000L);
			}
		}
	};

	private void countDown() {
		// The first run happens as soon as the handler gets to it and only consumes the watting
		// flag.
		mHandler.post(mRunnable);
	}

	@Override
	public void onDestroy() {
		// Removes the pending runnable so the loop stops turning pages after the fragment is
		// destroyed.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}
	// 获取版本号
	private int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// Looks up a fixed package name. Any failure returns 0, and the check in setData then
			// treats any positive server version as newer.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.velrarix.application", 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
