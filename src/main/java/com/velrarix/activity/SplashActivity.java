/*
 * Runs the startup sequence: it shows a loading dialog and a remote splash image, restores the
 * saved user and city from preferences into Constant, then starts a location request. The first
 * location callback begins a chain of requests (app version, then city lookup, then project data),
 * and most failures still move on to the next step or straight to countDown. countDown waits about
 * a second, then mHandler picks the next screen and passes it the collected carousel and update
 * data. Results reach later screens through Constant's static fields and the ad entry in mACache1.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.LocalCityInfo;
import com.velrarix.application.LocalUserInfo;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CityInfo;
import com.velrarix.model.CityResponse;
import com.velrarix.model.HomepageProjectInfo;
import com.velrarix.model.UpdateInfo;
import com.velrarix.model.UserInfo;
import com.velrarix.util.ACache;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class SplashActivity extends Activity {
	
	private ImageView imageView;
	protected LoadingDialog lDialog;
	private AlphaAnimation animation;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Countdown ticks left; mRunnable decrements it once per run, so the value 2 gives one
	 * 1-second wait before navigation.
	 */
	private int time = 2;
	private ACache mACache1;
	private UpdateInfo.SourceBean updateInfo;
	/**
	 * Stays null unless the project response contains the carousel group; it is passed to the next
	 * screen either way.
	 */
	private ArrayList<HomepageProjectInfo.SourceBean.LsBean> imgInfos;// 底部轮播图数据
	private ImageLoader imageLoader=null;
	private DisplayImageOptions options=null;
	private String url="http://image.example-app.example/splash/1.jpg";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lDialog.cancel();
			Intent intent;
			if (PreferencesUtils.getStringPreferences("isopen", "key", null) == null) {
				// 跳转引导页
				intent = new Intent(SplashActivity.this, GuideActivity.class);
			} else {
				if (mACache1.getAsString("getAppImageAdver") != null) {
					intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
				}else{
					// 跳转首页
					intent = new Intent(SplashActivity.this, MainActivity.class);
				}
			}
			// Both extras may be null when the matching request failed or returned nothing; the
			// target screen gets them regardless.
			intent.putExtra("imgInfos", imgInfos);
			intent.putExtra("updateInfo", updateInfo);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	};

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// With time starting at 2, the first run (posted with no delay) leaves 1 and
			// reschedules itself one second later; the second run reaches 0 and sends the message
			// that triggers navigation.
			time--;
			if (time > 0) {
				mHandler.
				postDelayed(mRunnable, 1000);
			}else{
				mHandler.sendEmptyMessage(0);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, otherwise Android throws once the
		// content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		mACache1 = ACache.get(this);
		// imageLoader and options start null, so these checks always pass on first create; the
		// loader is configured before initView displays the image.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderUtils.imageLoaderConfiguration(this));
		}

		if (options == null) {
			options = ImageLoaderUtils.getListOptions();
		}

		if (null == lDialog) {
			lDialog = new LoadingDialog(this);
		}
		// lDialog must exist before initView shows it, and initView must create animation and
		// imageView before setData starts the animation.
		initView();
		setData();
		setListener();
	}
	
	private void initView() {
		lDialog.show();
		animation = new AlphaAnimation(0.3f,1.0f);
		imageView = (ImageView) findViewById(R.id.iv_activity_splash);
		imageLoader.displayImage(url, imageView, options);
	}

	private void setData() {
		animation.setDuration(500);
		imageView.startAnimation(animation);

		/**本地保存的用户信息**/
		String usetInfosStr = PreferencesUtils.getStringPreferences("UserInfo", "UserInfo", null);
		// Gson returns null for a null string, so with nothing stored Constant.userInfo becomes
		// null; when it is present, the parsed object is serialized again and written back under
		// the same keys.
		Constant.userInfo = new Gson().fromJson(usetInfosStr, new TypeToken<UserInfo>() {}.getType());
		LocalUserInfo.getInstance().setUserInfo(Constant.userInfo);
		if (Constant.userInfo != null) {
			PreferencesUtils.setStringPreferences("UserInfo", "UserInfo", new Gson().toJson(Constant.userInfo));
		}
		
		String cityInfoStr = PreferencesUtils.getStringPreferences("CityInfo", "CityInfo", null);
		Constant.cityInfo = new Gson().fromJson(cityInfoStr, new TypeToken<CityInfo>() {}.getType());
		if (Constant.cityInfo != null) {
			PreferencesUtils.setStringPreferences("CityInfo", "CityInfo", new Gson().toJson(Constant.cityInfo));
		}
		
		if (Constant.userInfo != null) {
			// 光子数据统计：注册用户
			final GrowingIO growingIO = GrowingIO.getInstance();
			// 设置一个key为user_id的变量，CS1表示该变量为字符串类型
			growingIO.setCS1("user_id", Constant.userInfo.getAccount());
			
		}
		
		LocalCityInfo.getInstance().setCityInfo(Constant.cityInfo);
		
		// The client is built on the application context; results arrive in myListener, which
		// starts the network chain.
		mLocationClient = new LocationClient(BaseApplication.getInstance());//使用ApplicationContext注册监听函数 
		mLocationClient.registerLocationListener( myListener );
		initLocation();
		mLocationClient.start();
	}
	
	private void setListener() {
		
	}
	
	
	private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=0;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(false);//设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(false);//设置是否需要POI结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位SDK的进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        // These options are applied before mLocationClient.start() in setData, so the first
        // request already uses them.
        mLocationClient.setLocOption(option);
    }
	
	private void countDown() {
		mHandler.post(mRunnable);
	
	}
	
	@Override
	protected void onStop() {
		// Stops location updates whenever the splash leaves the foreground, including right after
		// it finishes.
		mLocationClient.stop();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Removes a pending tick so a destroyed splash stops counting, and dismisses the loading
		// dialog so it does not outlive the window.
		mHandler.removeCallbacks(mRunnable);
		if (lDialog != null) {
			lDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Network, GPS and offline fixes are stored in Constant.location for getCityInfo; the
			// three error types only show a toast and leave any earlier location in place.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				Constant.location = location;
			}else if(location.getLocType() == BDLocation.TypeGpsLocation){
				Constant.location = location;
			}else if(location.getLocType() == BDLocation.TypeOffLineLocation){
				Constant.location = location;
			}else if(location.getLocType() == BDLocation.TypeServerError){
				ToastUtils.showToast(SplashActivity.this, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			}else if(location.getLocType() == BDLocation.TypeNetWorkException){
				ToastUtils.showToast(SplashActivity.this, "网络不同导致定位失败，请检查网络是否通畅");
			}else if(location.getLocType() == BDLocation.TypeCriteriaException){
				ToastUtils.showToast(SplashActivity.this, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}

			
			// Called for every location result, success or error, so startup continues even
			// without a fix.
			getVersionName();
		}
	}
	
	@Override
	protected void onResume() {
		// The push and analytics SDKs are notified before the superclass call; onPause mirrors
		// this.
		JPushInterface.onResume(this); 
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this); 
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	/**
	 * 获取版本信息
	 */
	public void getVersionName() {
		// Without a network the version, city and project requests are all skipped: the flag is
		// set and countDown starts directly.
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
			Map<String, String> params = new HashMap<>();
			volleyClient.get(Constant.UserAppVersion, params, null, 1, new RequestListener() {

						@Override
						public void onRequestSuccess(BaseResponse response) {
							// Only the first source entry is kept as updateInfo, and an empty list
							// leaves it null. Success, failure and error all continue to
							// getCityInfo.
							UpdateInfo updateIn = new Gson().fromJson(response.getData(), new TypeToken<UpdateInfo>() {}.getType());
							if (updateIn != null && updateIn.getSource().size() > 0) {
								updateInfo = updateIn.getSource().get(0);
							}
							getCityInfo();
						}

						@Override
						public void onRequestFail(BaseResponse response) {
							ToastUtils.showToast(SplashActivity.this, "连接服务器失败");
							getCityInfo();
						}

						@Override
						public void onRequestError(String code, String msg) {
							getCityInfo();	
						}

						@Override
						public void onPreRequest() {

						}

					});
		} else {
			ToastUtils.showToast(this, "连接网络失败！请检查手机网络连接,并重新打开APP");
			Constant.isNetWokr=true;
			countDown();
		}
	}
	
	
	private void getCityInfo() {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			//加载当前位置的数据
			String url="";
			// A located city is used only when both city and district are non-null and non-empty;
			// otherwise the request falls back to a fixed city and district. Both names are
			// URL-encoded as UTF-8.
			if (Constant.location != null
					&& Constant.location.getCity() != null
					&& Constant.location.getDistrict() != null
					&& !"".equals(Constant.location.getCity())
					&& !"".equals(Constant.location.getDistrict())) {
				
				url= Constant.GetCityInfo+"?cityName="
				+URLEncoder.encode(Constant.location.getCity(), "UTF-8")
				+"&countyName="
				+URLEncoder.encode(Constant.location.getDistrict(),"UTF-8");
			}else {
				//加载武进区的数据
				url= Constant.GetCityInfo+"?cityName="
						+URLEncoder.encode("常州", "UTF-8")
						+"&countyName="
						+URLEncoder.encode("武进区", "UTF-8");
			}
			
			client.get(SplashActivity.this, url, null,
					"application/json", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								Header[] headers, byte[] responseBody) {
							// A non-200 HTTP status skips parsing but still reaches getData below.
							if (statusCode == 200) {
								try {
									String responseStr=  null;
									try {
										responseStr = new String(responseBody, "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									CityResponse response = new Gson().fromJson(
											responseStr,
											CityResponse.class);
									// The body's own code field must be "200" for the first result
									// source to be stored in Constant.cityInfo1; otherwise the
									// server's info message is shown as a toast.
									if ("200".equals(response.getCode())) {
										Constant.cityInfo1 = response.getResult()
												.getSource().get(0);
									}else{
										ToastUtils.showToast(SplashActivity.this, response.getInfo());
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
							}
							
							// Runs whatever the parse outcome, so the start data loads once per
							// lookup and the countdown starts after it.
							getData();
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] responseBody,
								Throwable error) {
							ToastUtils.showToast(SplashActivity.this,
									"服务器连接失败，请检查网络设置");
							// On transport failure the project data load is skipped and the
							// countdown starts straight away.
							countDown();
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// The encoding exception path also ends in countDown, so the splash still leaves.
			countDown();
		}
		
	}
	
	
	/**
	 * 获取广告图片，缓存后下次启动时显示广告页
	 */
	private void getAppImage(VolleyHttpClient volleyClient) {
		// Fire-and-forget: a non-null response is cached under the key that handleMessage checks,
		// which decides whether the ad screen is shown; failures leave the cache as it was.
		volleyClient.get(Constant.GetAppImage, null, null, 1, new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						if (response.getData() != null) {
							mACache1.put("getAppImageAdver", response.getData());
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

	public void getData(){
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		getAppImage(volleyClient);
		final Map<String, String> param = new HashMap<String, String>();
		// cityId comes from the stored Constant.cityInfo, not from the cityInfo1 just looked up;
		// when no city is stored, the fixed id "5" is sent.
		if (Constant.cityInfo != null) {
			param.put("cityId", Constant.cityInfo.getId());
		}else{
			param.put("cityId", "5");
		}
		volleyClient.get(Constant.GetProject, param, null,
				1, new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						
						HomepageProjectInfo homepageProjectInfo = new Gson().fromJson(response.getData(), new TypeToken<HomepageProjectInfo>() {}.getType());
						/**底部轮播图数据**/
						if (homepageProjectInfo != null
								&& !"".equals(homepageProjectInfo)
								&& homepageProjectInfo.getSource().size() > 0) {
							for (HomepageProjectInfo.SourceBean b : homepageProjectInfo.getSource()) {
								if ("底部轮播广告".equals(b.getName())) {
									if (imgInfos == null) {
										imgInfos = new ArrayList<HomepageProjectInfo.SourceBean.LsBean>();
									}
									imgInfos.addAll(b.getLs());
									break;
								}
							}
						}
						
						// countDown runs after success, failure and error alike, so navigation
						// does not depend on this request.
						countDown();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						countDown();
					}

					@Override
					public void onRequestError(String code, String msg) {
						countDown();
						
					}

					@Override
					public void onPreRequest() {
						
					}
				});
	}
	
}
