/*
 * Lets the user choose a province while showing the device's current province and city. initView
 * sets up a Baidu LocationClient for a single high-accuracy fix with address data and starts it.
 * Its listener stores usable fixes in Constant.location and writes the province and city into the
 * location text. setData requests the province list through VolleyHttpClient, and the reply fills
 * the adapter. Tapping a province opens TrafficCityActivity with that name as the "province"
 * extra. The location client is stopped in onStop.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velrarix.adapter.TrafficProvinceAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ProvinceInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class TrafficProvinceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TrafficProvinceAdapter adapter;
	private ListView listView;
	private TextView back;
	private TextView locationText;

	public LocationClient mLocationClient = null; // 定位LocationClent
	public BDLocationListener myListener = new MyLocationListener(); // 百度定位监听

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_province);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Registers this screen in the shared activity list so that a city pick on the next screen
		// finishes it as well.
		Constant.activitys.add(this);
		back = (TextView) findViewById(R.id.acitivti_choose_privence_back);
		locationText = (TextView) findViewById(R.id.acitivti_choose_tv_location);
		listView = (ListView) findViewById(R.id.acitivti_choose_list_list);
		adapter = new TrafficProvinceAdapter(this);
		// The client is built on the application context, not on this activity.
		mLocationClient = new LocationClient(BaseApplication.getInstance()); // 定位
		mLocationClient.registerLocationListener(myListener);
		// Options are applied before start so the first request already uses them.
		initLocation();
		mLocationClient.start();
	}

	private void setData() {
		getProvinceInfo();
		listView.setAdapter(adapter);
	}

	private void setListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acitivti_choose_privence_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TrafficCityActivity.class);
		// The adapter entry is passed as the "province" extra, which TrafficCityActivity reads
		// with getStringExtra and sends to the city query.
		intent.putExtra("province", adapter.getData().get(position));
		startActivity(intent);
	}

	/**
	 * 监听函数，有新位置的时候，格式化成字符串，输出到屏幕中
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Network, offline and GPS fixes are stored in the shared Constant.location. The three
			// error types only show a toast and leave the stored value as it was.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				Constant.location = location;
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				Constant.location = location;
			} else if (location.getLocType() == BDLocation.TypeGpsLocation) {
				Constant.location = location;
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				ToastUtils
						.showToast(
								TrafficProvinceActivity.this,
								"服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				ToastUtils.showToast(TrafficProvinceActivity.this, "网络不同导致定位失败，请检查网络是否通畅");

			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				ToastUtils
						.showToast(
								TrafficProvinceActivity.this,
								"无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

			}
			// Runs for every location type, so after an error type the text shows the last fix
			// stored in Constant.location.
			locationText.setText(Constant.location.getProvince() + "  "
					+ Constant.location.getCity());
		}
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		// A span of 0 asks the SDK for one fix only, as the option comment states.
		int span = 0;
		option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(false);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(false);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);// 可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
		option.SetIgnoreCacheException(false);// 可选，设置是否收集CRASH信息
		option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤掉gps仿真结果，默认需要
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onStop() {
		// start is only called from initView, so once stopped here no further fix is requested
		// when the screen returns.
		mLocationClient.stop();
		super.onStop();
	}

	public void getProvinceInfo() {
		getlDialog().show();
		

		Map<String, String> header = new HashMap<String, String>();
		// The Token header is added only for a logged-in user; otherwise the request goes out
		// without it.
		if (Constant.userInfo != null) {
			header.put("Token", Constant.userInfo.getToken());
		}
		VolleyHttpClient volley = VolleyHttpClient.getInstance(this);
		volley.get(Constant.GetProvinces, null, header, 1, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The response data string is parsed as ProvinceInfo, and the adapter is replaced
				// only when its source list has at least one entry.
				ProvinceInfo info = new Gson().fromJson(response.getData(), new TypeToken<ProvinceInfo>(){}.getType());
				if (info != null && !"".equals(info)
						&& info.getSource().size() > 0) {
					adapter.setData(info.getSource());
					adapter.notifyDataSetChanged();
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// A failure shows the server's info text only when one is present, while a
				// transport error just closes the dialog.
				if(response.getInfo()!=null){
					ToastUtils.showToast(TrafficProvinceActivity.this, response.getInfo());
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errorTitle,String errorMsg) {
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}
		});

	}
}
