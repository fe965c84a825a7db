/*
 * Shows a Baidu map centred on the user's location, with one marker for each shop in the current
 * city fetched from GetShopListByCityID. Each marker is mapped to its shop id in shopIds, so a tap
 * opens StoreDetialsActivity with that id as "storeInfo". The MapView follows the activity's
 * resume, pause and destroy.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店地图：当前城市的门店标在地图上，点标记进入门店详情
 */
public class LocationShopActivity extends BaseActivity implements View.OnClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Links each marker added in getData to its shop id; a marker not in the map gives null.
	 */
	private final Map<Marker, String> shopIds = new HashMap<Marker, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before the layout holding the MapView is inflated,
		// so this call precedes setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_location_shop);
		findViewById(R.id.activity_location_back).setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.activity_location_map_view);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng(Constant.location.getLatitude(), Constant.location.getLongitude())).zoom(12).build()));
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Intent intent = new Intent(LocationShopActivity.this, StoreDetialsActivity.class);
				intent.putExtra("storeInfo", shopIds.get(marker));
				startActivity(intent);
				// Returning true marks the click as handled.
				return true;
			}
		});
		getData();
	}

	private void getData() {
		getlDialog().show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityId", Constant.cityInfo.getId());
		// No headers are sent; the city comes from the global Constant.cityInfo.
		VolleyHttpClient.getInstance(this).get(Constant.GetShopListByCityID, params, null, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				ServiceShopInfo shopInfo = new Gson().fromJson(response.getData(), new TypeToken<ServiceShopInfo>() {
				}.getType());
				if (shopInfo != null && shopInfo.getSource() != null) {
					for (ServiceShopInfo.SourceBean shop : shopInfo.getSource()) {
						// Coordinates arrive as strings and are parsed to doubles for each shop.
						LatLng position = new LatLng(Double.valueOf(shop.getLatitude()), Double.valueOf(shop.getLongitude()));
						Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(position)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red)).title(shop.getName()));
						shopIds.put(marker, shop.getId());
					}
				}
				// The dialog is cancelled whether or not any shops came back.
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(LocationShopActivity.this, response.getInfo());
				}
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

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView needs the activity's lifecycle forwarded to it so it can resume and pause
		// its rendering.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before super.onDestroy, while the activity is still intact.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
