/*
 * Shows one shop on a Baidu map, using the serialized "locationShopInfo" extra, and opens a popup
 * with the shop's name and address when its marker is tapped. Tapping the popup does one of two
 * things. If IsInstallUtils reports true, it hands a driving-directions intent URI to the Baidu
 * Map app. Otherwise it prepares a folder on external storage, starts the in-app navigation engine
 * and plans a route from Constant.location to the shop; a planned route opens
 * NavigationGuideActivity. onCreate must call intView before setListener, because the listeners
 * read back, mBaiduMap, locations, marker and the popup views set there.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener;
import com.baidu.navisdk.adapter.BaiduNaviManager.RoutePlanListener;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.LocationOfPhoto;
import com.velrarix.model.LocationShopInfo;
import com.velrarix.util.IsInstallUtils;
import com.velrarix.util.ToastUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NativateActivity extends Activity implements OnClickListener {
	private MapView mMapView;
	BitmapDescriptor bitmapDescriptor;
	BitmapDescriptor bdGround;
	BitmapDescriptor bimp;
	private LatLng latlng;
	LocationOfPhoto[] locations;
	OverlayOptions option;
	private BaiduMap mBaiduMap;
	private LocationShopInfo locationShopInfo;
	/**
	 * Parallel to locations: marker[i] is the overlay returned for locations[i], so a tapped
	 * marker is mapped back to its location by matching the index.
	 */
	private Marker[] marker;
	private ImageView back;
	/**
	 * Bundle key under which onJumpToNavigator passes the route's start node to
	 * NavigationGuideActivity.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
	public static final String RESET_END_NODE = "resetEndNode";
	public static final String VOID_MODE = "voidMode";

	/**
	 * onJumpToNavigator scans this list and starts no guide screen if any entry's class name ends
	 * with "GuideActivity".
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Stays null until initDirs runs, and is then passed to the navigation engine's init, so
	 * initDirs must come first.
	 */
	private String mSDCardPath = null;
	/**
	 * Written in the auth callback and read in the Runnable that the callback posts to the UI
	 * thread.
	 */
	String authinfo = null;
	private PopupWindow popupwindow;
	private RelativeLayout relativeLayout;
	private TextView btton2;
	private TextView btton3;
	/**
	 * Subfolder created under the external storage root and passed to the navigation engine as its
	 * folder name.
	 */
	private static final String APP_FOLDER_NAME = "Che7eAndroid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Baidu map SDK must be initialized before setContentView inflates the layout that
		// contains the MapView.
		SDKInitializer.initialize(getApplicationContext());

		// Android accepts requestWindowFeature only before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The translucent status bar flag exists only from KITKAT onward.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_nativate);
		intView();
		setListener();
	}

	private void intView() {
		Constant.activitys.add(this);
		// The extra is required, and its latitude and longitude strings are parsed with
		// Double.valueOf. A missing extra causes a NullPointerException and non-numeric text
		// causes a NumberFormatException; for example "31.23" becomes 31.23.
		locationShopInfo = (LocationShopInfo) getIntent().getSerializableExtra("locationShopInfo");
		mMapView = (MapView) findViewById(R.id.b_map_view);
		back = (ImageView) findViewById(R.id.activity_location_back);
		mBaiduMap = mMapView.getMap();
		bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_map_select);
		bdGround = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_map_select);
		BitmapDescriptorFactory bitmapDescriptorFactory = new BitmapDescriptorFactory();
		bimp = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_map_select);
		latlng = new LatLng(Double.valueOf(locationShopInfo.getLatitude()), Double.valueOf(locationShopInfo.getLongitude()));
		option = new MarkerOptions().position(latlng).icon(bimp);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Zoom is clamped to levels 3 through 19, and the initial zoom of 12 set below falls
		// inside that range.
		mBaiduMap.setMaxAndMinZoomLevel(19, 3);
		// 设置中心点为店铺位置
		latlng = new LatLng(Double.valueOf(locationShopInfo.getLatitude()), Double.valueOf(locationShopInfo.getLongitude()));
		BitmapDescriptorFactory fac = new BitmapDescriptorFactory();
		bimp = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_map_select);
		option = new MarkerOptions().position(latlng).icon(bimp);
		// This marker is not stored in marker[], so only the marker that initOverlay adds at the
		// same point is matched in onMarkerClick.
		mBaiduMap.addOverlay(option);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlng).zoom(12).build()));
		View view = getLayoutInflater().inflate(R.layout.popview_city_shop_info, null, false);
		// Focusable and outside-touchable together with a non-null background let a touch outside
		// the popup dismiss it.
		popupwindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		// 将店铺位置添加到覆盖物中
		locations = new LocationOfPhoto[1];
		// A single-element array: the shop is the only location, so initOverlay creates exactly
		// one tappable marker.
		locations[0] = new LocationOfPhoto(locationShopInfo.getShopName(), "", Double.valueOf(locationShopInfo.getLatitude()), Double
				.valueOf(locationShopInfo.getLongitude()), "", locationShopInfo.getShopAddress());
		initOverlay(locations);
		// These views belong to the popup's layout, not the activity's, so they are looked up in
		// the inflated view.
		btton2 = (TextView) view.findViewById(R.id.popn_location_shop_name);
		btton3 = (TextView) view.findViewById(R.id.popn_location_shop_adress);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.popn_location_shop_img_rl);

	}

	private void setListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0) {
				// Markers are compared by reference. On a match, the popup is filled with that
				// location's name and address, its click listener is rebound to the current shop,
				// and it is shown centred on the map.
				for (int i = 0; i < locations.length; i++) {
					if (arg0 == marker[i]) {
						LocationOfPhoto info = locations[i];
						btton2.setText(info.getName());
						btton3.setText(info.getAddress());
						relativeLayout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent;
								try {
									// The URI uses the "#Intent;...;end" form that
									// Intent.getIntent parses; malformed text throws
									// URISyntaxException. The origin is Constant.location and the
									// destination is the shop, in driving mode, with the region
									// set to the current city.
									if (IsInstallUtils.isInstallByread(NativateActivity.this)) {
										intent = Intent
												.getIntent("intent://map/direction?"
														+ "origin=latlng:"
														+ Constant.location.getLatitude()
														+ ","
														+ Constant.location.getLongitude()
														+ "|name:起点&"
														+ "destination=latlng:"
														+ locationShopInfo.getLatitude()
														+ ","
														+ locationShopInfo.getLongitude()
														+ "|name:终点&" + "mode=driving&" + "region="
														+ Constant.location.getCity() + "&"
														+ "referer=Autohome|GasStation" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
										NativateActivity.this.startActivity(intent);
									} else {

										// In-app navigation needs a folder on mounted external
										// storage; if storage is not mounted, nothing is started.
										boolean sdcardExist = initDirs();
										if (sdcardExist) {
											initNavi();
										}
									}

								} catch (URISyntaxException e) {
									e.printStackTrace();
								}

								// Runs after either branch, even after a URISyntaxException, so
								// the popup always closes on tap.
								if (NativateActivity.this.popupwindow != null && NativateActivity.this.popupwindow.isShowing()) {
									NativateActivity.this.popupwindow.dismiss();
								}
							}

						});
						popupwindow.showAtLocation(mMapView, Gravity.CENTER, 0, 0);
					}

				}
				// Returning true consumes the marker tap, so the map does not handle it further.
				return true;
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds one marker per location, using bitmapDescriptor as the icon and the location's name as
	 * the title. Each returned Marker is stored at the same index so that onMarkerClick can find
	 * it.
	 */
	public void initOverlay(LocationOfPhoto[] locations) {
		/* 比较相邻位置的经纬度（结果未使用） */
		int N = locations.length;
		double minLatitude, maxLatitude, minLongitude, maxLongitude;
		for (int i = 0; i < N - 1; i += 1) {
			if (locations[i].getLocation().latitude <= locations[i + 1].getLocation().latitude) {
				minLatitude = locations[i].getLocation().latitude;
				maxLatitude = locations[i + 1].getLocation().latitude;
			} else {
				minLatitude = locations[i + 1].getLocation().latitude;
				maxLatitude = locations[i].getLocation().latitude;
			}
			if (locations[i].getLocation().longitude <= locations[i + 1].getLocation().longitude) {
				minLongitude = locations[i].getLocation().longitude;
				maxLongitude = locations[i + 1].getLocation().longitude;
			} else {
				minLongitude = locations[i + 1].getLocation().longitude;
				maxLongitude = locations[i].getLocation().longitude;
			}
		}

		// marker is reallocated on every call, so markers from an earlier call stay on the map but
		// are no longer matched by onMarkerClick.
		marker = new Marker[N];
		for (int i = 0; i < N; i++) {

			LatLng ll = locations[i].getLocation();
			OverlayOptions overlayOptions_marker = new MarkerOptions().position(ll).icon(bitmapDescriptor).title(locations[i].getName());
			marker[i] = (Marker) mBaiduMap.addOverlay(overlayOptions_marker);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		// MapView needs the host's pause, resume and destroy calls forwarded, and the null checks
		// guard against a view that was never found.
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();

	}

	@Override
	protected void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 初始化导航引擎
	 */
	private void initNavi() {
		// Initialization is asynchronous and reports through the listener. onAuthResult records
		// the key check result, and initSuccess starts route planning.
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				// A status of 0 means the key check passed; any other status records a failure
				// message that includes the SDK's msg.
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
				}
				// The failure toast is posted to the UI thread; a successful check shows nothing.
				NativateActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (authinfo != null && authinfo.startsWith("key校验失败")) {
							ToastUtils.showToast(NativateActivity.this, "key校验失败，请检查网络设置");
						}
					}
				});
			}

			@Override
			public void initSuccess() {
				// Route planning starts only if the manager confirms it is initialized.
				if (BaiduNaviManager.isNaviInited()) {
					routeplanToNavi();
				}
			}

			@Override
			public void initStart() {
			}

			@Override
			public void initFailed() {
				ToastUtils.showToast(NativateActivity.this, "百度导航初始化失败，请检查网络设置");
			}

		}, null, null, null);

	}

	/**
	 * 初始化SD卡各项目录
	 */
	private boolean initDirs() {
		// Returns true when external storage is mounted and creating the folder did not throw.
		// mSDCardPath is set as a side effect for initNavi.
		boolean sdcardExist = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			sdcardExist = true;
		}
		return sdcardExist;

	}

	/**
	 * 获取本地sdcard的目录
	 * 
	 * @return
	 */
	private String getSdcardDir() {
		// Any state other than mounted, for example read-only or removed, yields null, and
		// initDirs then returns false.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private void routeplanToNavi() {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;

		// BNRoutePlanNode takes longitude first and then latitude, the reverse of LatLng, in
		// BD09LL coordinates. The start is the user's Constant.location and the end is the shop.
		sNode = new BNRoutePlanNode(Constant.location.getLongitude(), Constant.location.getLatitude(), "起点", null,
				BNRoutePlanNode.CoordinateType.BD09LL);
		eNode = new BNRoutePlanNode(Double.valueOf(locationShopInfo.getLongitude()), Double.valueOf(locationShopInfo.getLatitude()), "终点", null,
				BNRoutePlanNode.CoordinateType.BD09LL);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The list order sets the route: start node first, then end node. The outcome arrives
			// through DemoRoutePlanListener, which keeps the start node.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * Receives the result of launchNavigator and holds the start node so it can be passed to the
	 * guide screen.
	 */
	public class DemoRoutePlanListener implements RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			for (Activity ac : activityList) {

				if (ac.getClass().getName().endsWith("GuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(NativateActivity.this, NavigationGuideActivity.class);
			Bundle bundle = new Bundle();
			// The start node travels to NavigationGuideActivity as a Serializable under
			// ROUTE_PLAN_NODE.
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			// A failed route is reported only with a toast, and the user stays on the map.
			ToastUtils.showToast(NativateActivity.this, "算路失败");
		}

	}

}
