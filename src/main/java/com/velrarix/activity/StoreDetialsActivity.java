/*
 * Shows one store's detail screen: an auto-scrolling banner of store images, a header with name,
 * star rating, score, favorable rate and collected state, and three tabbed fragment pages with a
 * sliding underline. onCreate runs initView, setData and setListener in that order. setData
 * requests the store by the id from the Intent extra "storeInfo", builds a placeholder banner at
 * once and starts the banner timer. A successful response fills the shared storeDetialsInfo,
 * updates the header and rebuilds the banner from the returned image list. The call dialog and the
 * collect button read storeDetialsInfo, so they act only once the load has filled it.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.velrarix.adapter.GuideAdapter;
import com.velrarix.adapter.HomeViewPagerAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.fragment.StoreCommentActivity;
import com.velrarix.fragment.StoreInfoFragment;
import com.velrarix.fragment.StoreServiceFragment;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.StoreDetialsInfo;
import com.velrarix.util.ActivityCollector;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.ChenJianSmallRatingBar;
import com.velrarix.view.FixedSpeedScroller;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.LayoutDialog.onClickListener;
import com.velrarix.view.LoadingDialog;
import com.velrarix.view.MyViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so a single onClick handles the back, phone and collect buttons.
 */
@TargetApi(19)
public class StoreDetialsActivity extends FragmentActivity implements OnClickListener {

	private ImageView back, collection, storePhone, storeType, footerBar;
	private TextView storeNmae, score, scoreNumber;
	private ChenJianSmallRatingBar smallRatingBar;
	private RadioGroup mTabRg;
	private ViewPager mViewPager;
	private LoadingDialog lDialog;
	private StoreDetialsInfo storeDetialsInfo;
	private MyViewPager viewPager;
	private List<ImageView> imageViews;
	/**
	 * Makes the first run of mRunnable skip advancing the banner. After that run it stays false,
	 * so each later run moves one page.
	 */
	private boolean watting = true;
	private LayoutDialog dialog;
	/**
	 * Banner image URLs. They start empty and are replaced by the server's image list when the
	 * load succeeds.
	 */
	private List<String> imgInfos = new ArrayList<String>();
	private ImageLoader imageLoader;

	private HomeViewPagerAdapter homeViewPagerAdapter;
	private GuideAdapter adapter;

	// 显示图片参数
	private DisplayImageOptions options;

	/**
	 * Set in InitImageView to half of one tab's width, and used with bmpW to work out how far the
	 * underline moves per tab.
	 */
	private int offset = 0;// 动画图片偏移量

	private String Id;

	// 当前页卡编号
	private int currIndex = 0;

	/**
	 * The index of each page must match the child order of mTabRg, because both tab listeners map
	 * positions to child indexes directly.
	 */
	private List<Fragment> fragments;// Tab页面列表

	/**
	 * Formats the score with two decimals, so 4 becomes "4.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			/**
			 * 切换viewpager中的当前页
			 */
			StoreDetialsActivity.this.viewPager
					.setCurrentItem(StoreDetialsActivity.this.viewPager
							.getCurrentItem() + 1);
		}
	};

	/**
	 * Posted once by countDown. It reposts itself every 5000 ms while Constant.time is above 0,
	 * and once that value is 0 or less it stops after the current run.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run() {
			if (watting) {
				watting = false;
			} else {
				/**
				 * 给mHandler发送消息
				 */
				mHandler.sendEmptyMessage(0);
			}
			/**
			 * Constant.time 大于 0 时继续定时发送
			 */
			if (Constant.time > 0) {
				mHandler.postDelayed(this, 5000);
			}
		};
	};
	private int bmpW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
  
        // From KitKat on, a translucent status bar lets the layout draw beneath it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){          
             Window window =  getWindow();  
             window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
       } 
		
		setContentView(R.layout.activity_store_detials);

		// initView must run first: setData uses the views, image loader, dialog and adapter it
		// creates, and setListener attaches listeners to them.
		initView();

		setData();

		setListener();
	}

	// 初始化组件
	private void initView() {

		// Registered here and removed again in onDestroy.
		ActivityCollector.addActivity(StoreDetialsActivity.this);

		// The store id. If it is null or empty, setData skips the request and the screen keeps its
		// placeholder banner.
		Id = getIntent().getStringExtra("storeInfo");

		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader
					.init(ImageLoaderUtils
							.imageLoaderConfiguration(StoreDetialsActivity.this));
		}

		if (options == null) {
			options = ImageLoaderUtils.getListOptions();
		}

		if (lDialog == null) {
			lDialog = new LoadingDialog(StoreDetialsActivity.this);
		}

		Constant.activitys.add(StoreDetialsActivity.this);

		viewPager = (MyViewPager) findViewById(R.id.vp_activity_store_detail_viewpager);
		back = (ImageView) findViewById(R.id.activity_store_detials_back);
		storeNmae = (TextView) findViewById(R.id.activity_store_detials_store_name);
		storeType = (ImageView) findViewById(R.id.activity_store_detials_store_type);
		collection = (ImageView) findViewById(R.id.activity_store_detials_store_collection);
		storePhone = (ImageView) findViewById(R.id.activity_store_detials_store_phone);
		score = (TextView) findViewById(R.id.activity_store_detials_stroe_score);
		scoreNumber = (TextView) findViewById(R.id.activity_store_detials_stroe_score_num);
		smallRatingBar = (ChenJianSmallRatingBar) findViewById(R.id.activity_store_detials_store_star);

		footerBar = (ImageView) findViewById(R.id.iv_fragment_store_detials_view);

		mTabRg = (RadioGroup) findViewById(R.id.tab_fragment_store_detials_rg_menu);
		mViewPager = (ViewPager) findViewById(R.id.vp_fragment_store_detials_list_fragment);

		// Built once here. Its confirm and cancel handlers are attached in setListener.
		dialog = new LayoutDialog(StoreDetialsActivity.this, "是否拨打电话", "",
				"确定", "取消");

		// 初始化底部导航动画
		InitImageView();

		fragments = new ArrayList<Fragment>();

		fragments.add(new StoreServiceFragment());
		fragments.add(new StoreCommentActivity());
		fragments.add(new StoreInfoFragment());

		// The adapter receives the fragment list later, in setData.
		adapter = new GuideAdapter(getSupportFragmentManager());

	}

	private void setData() {
		if (Id != null && !"".equals(Id)) {
			getShopInfo(Id);
		}

		// At this point imgInfos is still empty, so setImageViewData gives it one blank entry and
		// builds four views. getShopInfo rebuilds the banner after a successful load.
		setImageViewData();

		// Starts the timer once. Later banner rebuilds swap the adapter but do not restart the
		// timer.
		countDown();

		adapter.setData(fragments);

		mViewPager.setAdapter(adapter);

	}

	private void setListener() {

		back.setOnClickListener(this);
		collection.setOnClickListener(this);
		storePhone.setOnClickListener(this);

		// 监听拨打电话对话框
		dialog.setOnClickListener(new onClickListener() {
			@Override
			public void onClick() {
				// Dials the store only after the info has loaded. Until then a toast says the
				// store has not uploaded contact details.
				Intent intent = null;
				if (storeDetialsInfo != null
						&& storeDetialsInfo.getSource() != null) {
					intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:"
									+ storeDetialsInfo.getSource().getPhone()));
				} else {
					ToastUtils.showToast(StoreDetialsActivity.this, "商家未上传联系方式");
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});

		dialog.setOnClickListenerCancle(new onClickListener() {
			@Override
			public void onClick() {
			}
		});

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Checking the button fires onCheckedChanged, which sets the same page again.
				// ViewPager ignores a request for the page it is already on, so this does not
				// loop.
				mTabRg.check(mTabRg.getChildAt(position).getId());

				// Worked example on a 1080 px screen: each tab is 360 px wide and offset is 180,
				// so one = 360 + bmpW.
				int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
				// The animation starts at currIndex * one, where the previous animation left the
				// bar. currIndex must be updated only after the start point has been read.
				TranslateAnimation animation = new TranslateAnimation(currIndex
						* one, one * position, 0, 0);
				currIndex = position;
				// Keeps the bar at its end position. Without it, the bar would jump back to its
				// layout position after 100 ms.
				animation.setFillAfter(true);
				animation.setDuration(100);
				footerBar.startAnimation(animation);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mTabRg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Finds the child index of the checked button and jumps to that page without a
				// smooth scroll.
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						mViewPager.setCurrentItem(i, false);
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_store_detials_back:
			finish();
			break;
		case R.id.activity_store_detials_store_phone:
			dialog.show();
			break;

		case R.id.activity_store_detials_store_collection:
			// Collecting needs a network, a logged-in user and loaded store info. A user who is
			// not logged in is sent to LoginActivity, and info that has not loaded gives the
			// network-failure toast.
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (Constant.userInfo != null) {
					if (storeDetialsInfo != null) {
						if (storeDetialsInfo.getSource().isIsCollection()) {
							colllection(Constant.CollecteShop);
						} else {
							colllection(Constant.CollecteShop);
						}
					} else {
						ToastUtils.showToast(StoreDetialsActivity.this,
								"网络连接失败请检查网络");
					}
				} else {
					intent = new Intent(StoreDetialsActivity.this,
							LoginActivity.class);
				}
			} else {
				ToastUtils
						.showToast(StoreDetialsActivity.this, "网络连接失败请检查网络");
			}

			break;

		default:
			break;
		}
		// An intent is only set on the not-logged-in path.
		if (intent != null) {
			startActivity(intent);
		}
	}

	public String getId() {

		return Id;
	}

	/**
	 * Returns the loaded store info, or null until getShopInfo has parsed a response.
	 */
	public StoreDetialsInfo setInfo() {

		if (storeDetialsInfo != null) {
			return storeDetialsInfo;
		}
		return null;

	}

	// 设置图片数据
	private void setImageViewData() {
		imageViews = new ArrayList<ImageView>();
		ImageView mImageView;
		// An empty list gets one blank entry so that the single-image branch below handles it.
		if (imgInfos.size() == 0) {
			imgInfos = new ArrayList<String>();
			imgInfos.add("");
		}
		// With a single image, four views all show that same URL.
		if (imgInfos.size() == 1) {
			for (int i = 0; i < 4; i++) {
				mImageView = new ImageView(this);
				mImageView.setScaleType(ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(0), mImageView, options);
				imageViews.add(mImageView);
			}
		} else if (imgInfos.size() == 2 || imgInfos.size() == 3) {
			for (int i = 0; i < imgInfos.size(); i++) {
				mImageView = new ImageView(this);
				mImageView.setScaleType(ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(i), mImageView, options);
				imageViews.add(mImageView);
			}
			for (int i = 0; i < imgInfos.size(); i++) {
				mImageView = new ImageView(this);
				mImageView.setScaleType(ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(i), mImageView, options);
				imageViews.add(mImageView);
			}
		} else {
			for (int i = 0; i < imgInfos.size(); i++) {
				mImageView = new ImageView(this);
				mImageView.setScaleType(ScaleType.FIT_XY);
				imageLoader.displayImage(imgInfos.get(i), mImageView, options);
				imageViews.add(mImageView);
			}
		}

		// Replaces ViewPager's private mScroller through reflection with a FixedSpeedScroller, so
		// each page change takes 500 ms. If the field cannot be found or set, the error is printed
		// and the default scroller stays.
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(),
					new AccelerateDecelerateInterpolator());
			mScroller.set(viewPager, scroller);
			scroller.setmDuration(500);
		} catch (Exception e) {
			e.printStackTrace();
		}

		homeViewPagerAdapter = new HomeViewPagerAdapter(imageViews);
		viewPager.setAdapter(homeViewPagerAdapter);
		// The start index is imgInfos.size() * 10000. In every branch above this is a multiple of
		// the view count; for three images it is 30000, and 30000 divided by 6 views leaves no
		// remainder.
		viewPager.setCurrentItem(imgInfos.size() * 10000);
	}

	// 开始自动轮播
	private void countDown() {
		// The first run only clears watting, so the first automatic page change comes 5000 ms
		// after this call.
		mHandler.post(mRunnable);
	}

	@Override
	public void onDestroy() {
		// Removing the runnable ends its self-reposting loop, so it no longer drives the banner
		// after the screen is destroyed.
		mHandler.removeCallbacks(mRunnable);
		ActivityCollector.removeActivity(StoreDetialsActivity.this);
		lDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 底部横线选中背景
	 */
	// 初始化动画
	private void InitImageView() {
		ViewGroup.LayoutParams para;
		// The underline takes one third of the screen width. On a 1080 px screen it is 360 px
		// wide, and offset is 180.
		para = footerBar.getLayoutParams();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		para.width = screenW / 3;
		footerBar.setLayoutParams(para);
		offset = (screenW / 3) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		// Moves the underline image right by offset pixels within its view.
		matrix.postTranslate(offset, 0);
		// 将动画图片的偏移矩阵设置为imgView
		footerBar.setImageMatrix(matrix);
	}

	// 获取商家信息
	private void getShopInfo(String Id) {
		lDialog.show();
		VolleyHttpClient httpClient = VolleyHttpClient
				.getInstance(StoreDetialsActivity.this);
		Map<String, String> header = new HashMap<String, String>();
		// The token header is sent on every request, holding the user's token when one is logged
		// in.
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			header.put("token", Constant.userInfo.getToken());
		} else {
			header.put("token", "");
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("shopId", Id);
		// Each of the success, fail and error callbacks cancels the loading dialog shown above.
		httpClient.get(Constant.GetShopInfo, param, header, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						// If the parsed info or its source is missing, nothing on screen changes
						// except that the dialog closes.
						storeDetialsInfo = new Gson().fromJson(
								response.getData(),
								new TypeToken<StoreDetialsInfo>() {
								}.getType());
						if (storeDetialsInfo != null
								&& storeDetialsInfo.getSource() != null) {
							storeNmae.setText(storeDetialsInfo.getSource()
									.getShopName());
							// The average score is rounded to whole stars, so 4.6 becomes 5. The
							// score text uses the same rounded value and shows "5.00分".
							int data = (int) Math.round(Double
									.valueOf(storeDetialsInfo.getSource()
											.getAvgScore()));
							smallRatingBar.setCountSelected(data);
							// Replaces the placeholder URLs. The banner is rebuilt from them
							// further down.
							imgInfos = storeDetialsInfo.getSource()
									.getImageList();
							scoreNumber.setText(df.format(Double.valueOf(data)) + "分");
							if (String.valueOf(storeDetialsInfo.getSource()
									.getFavorableRate()) != null
									&& !"".equals(String.valueOf(storeDetialsInfo
											.getSource().getFavorableRate()))) {
								// The rate is rounded to a whole percentage. A rate of 0.85
								// becomes "85" and shows 85%.
								String a = String.valueOf(Math.round(storeDetialsInfo
										.getSource().getFavorableRate()*100));
								score.setText("好评率："
										+ a + "%");
							} else {
								score.setText("好评率：" + "0 %");
							}
							imageLoader.displayImage(storeDetialsInfo
									.getSource().getImage(), storeType, options);
							// The icon shows the collected flag from the server.
							if (storeDetialsInfo.getSource().isIsCollection()) {
								collection
										.setBackgroundResource(R.drawable.ic_collection_true);
							} else {
								collection
										.setBackgroundResource(R.drawable.ic_collection_defult);
							}
							// Builds a new adapter and resets the banner to the start index for
							// the real images.
							setImageViewData();
						}
						lDialog.cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						lDialog.cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						lDialog.cancel();
					}

					@Override
					public void onPreRequest() {
					}
				});
	}

	// 收藏
	private void colllection(String url) {
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(StoreDetialsActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", storeDetialsInfo.getSource().getShopId());
		volleyClient.get(url, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Decides from the local flag, not from the response body. A store that was
				// collected becomes uncollected, and the reverse; the icon and flag change to
				// match.
				if (storeDetialsInfo.getSource().isIsCollection()) {
					collection.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_collection_defult));
					storeDetialsInfo.getSource().setIsCollection(false);
					ToastUtils.showToast(StoreDetialsActivity.this, "收藏已取消");
				} else {
					collection.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_collection_true));
					storeDetialsInfo.getSource().setIsCollection(true);
					ToastUtils.showToast(StoreDetialsActivity.this, "收藏成功");
				}
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// A failure that carries a message shows it and closes the screen. A failure
				// without a message does nothing.
				if (response.getInfo() != null) {
					ToastUtils.showToast(StoreDetialsActivity.this,
							response.getInfo());
					finish();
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
}
