/*
 * Shows one order from the launching intent together with its store, shows or hides the pay,
 * comment and navigation panels by order status, and lists the order's goods in a ListView with a
 * header and a footer. onCreate runs initView, setData and setListener in that order, because the
 * later two use the views, intent extras and dialogs the first one sets up. Clicks open
 * confirmation dialogs whose callbacks place a phone call, cancel the order over HTTP, or start
 * navigation through an external map app intent or through the navigation SDK's init, route
 * planning and NavigationGuideActivity. Constant.activitys is shared with other screens: it is
 * reset to hold only this activity, and after a successful cancel every entry in it is finished.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.velrarix.adapter.OrderDetailServiceAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarPartsInfo;
import com.velrarix.model.GoodsInfo;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.StoreInfo;
import com.velrarix.util.IsInstallUtils;
import com.velrarix.util.SystemBarTintManager;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderWaitActivity extends Activity implements View.OnClickListener {
	
	private Button back;
	private TextView orderStatue;
	private TextView orderNum;
	private TextView checkCode;
	private TextView carType;
	private TextView storeAddress;
	private TextView phone;
	private TextView balance;//余额抵扣
	private TextView coupon;//优惠券
	private TextView totalMoney;//总金额
	private ListView listView;
	private LinearLayout checkCodeLL;
	
	private OrderDetailServiceAdapter adapter;
	
	private TextView cancle, submit;
	
	private LinearLayout payTypeLL;
	
	private View headerView, footerView;
	
	private LayoutDialog dialog1, layoutDialog, dialog;
	
	private TextView effectivePaymentClause;//实付款
	
	public OrderInfo mOrderInfo;
	
	private LinearLayout commentBefore, navigation, commentAfter;
	private TextView firstPrice;
	
	private StoreInfo storeInfo;
	private String projectType;
	
	/**
	 * Formats every amount shown with two decimals; for example "12.5" becomes "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status bar and tint are applied before setContentView, and only on
        // KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	setTranslucentStatus(true);
        	SystemBarTintManager tintManager = new SystemBarTintManager(this);
        	tintManager.setStatusBarTintEnabled(true);
        	tintManager.setStatusBarTintResource(R.color.blue);
        }
		setContentView(R.layout.activity_order_wait);
		
		initView();
		setData();
		setListener();
					
	}
	
	@TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // are.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	private void initView() {
		// Resets the shared list so that it holds only this screen; cancelOrder later finishes
		// everything in it.
		Constant.activitys.clear();
		Constant.activitys.add(this);
		//获取传递的值
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("storeInfo");
		
		
		mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		
				
		listView = (ListView) findViewById(R.id.lv_activity_order_wait_detail);
		
		back = (Button) findViewById(R.id.iv_activity_order_wait_back);
		
		cancle = (TextView) findViewById(R.id.tv_activity_order_wait_cancel_order);
		submit = (TextView) findViewById(R.id.tv_activity_order_detail_wait_pay_immediate);
		
		payTypeLL = (LinearLayout) findViewById(R.id.ll_activity_order_wait_eh_detail);
		
		commentBefore = (LinearLayout) findViewById(R.id.tv_comment_content_right_before);
		commentAfter = (LinearLayout) findViewById(R.id.tv_comment_content_right_after);
		navigation = (LinearLayout) findViewById(R.id.tv_dao_hang_to_store_right_before);
		
		// The header and footer are inflated without a parent, so their child views are looked up
		// through headerView and footerView rather than through the activity.
		headerView = getLayoutInflater().inflate(R.layout.handerview_order_detial_new, null);
		checkCodeLL = (LinearLayout) headerView.findViewById(R.id.ll_order_check_code);
		orderStatue = (TextView) headerView.findViewById(R.id.tv_order_statue);
		orderNum = (TextView) headerView.findViewById(R.id.tv_order_number);
		storeAddress = (TextView) headerView.findViewById(R.id.tv_order_store_address);
		checkCode = (TextView) headerView.findViewById(R.id.tv_ll_order_check_code);
		carType = (TextView) headerView.findViewById(R.id.tv_herder_car_type);
		phone = (TextView) headerView.findViewById(R.id.tv_order_store_address_phone);
		
		footerView = getLayoutInflater().inflate(R.layout.footerview_order, null);
		balance = (TextView) footerView.findViewById(R.id.tv_user_yu_e_order);
		coupon = (TextView) footerView.findViewById(R.id.tv_order_user_coupon);
		firstPrice = (TextView) footerView.findViewById(R.id.tv_order_footer_is_first);
		totalMoney = (TextView) footerView.findViewById(R.id.tv_order_foot_total_money);
		effectivePaymentClause = (TextView) footerView.findViewById(R.id.tv_can_user_all_moeny);
		
		dialog1 = new LayoutDialog(this, "", "取消拨打电话？");
		layoutDialog = new LayoutDialog(this, "", "是否取消订单？");
		dialog = new LayoutDialog(OrderWaitActivity.this, "", "是否开启导航");
		
		adapter = new OrderDetailServiceAdapter(this);
	}
	
	private void setData() {
		
		// Header and footer are added before setAdapter, which older platform versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		
		if (mOrderInfo != null) {
			// The panels depend on the order's status: "0" hides the check code, comment and
			// navigation panels; "1" hides the pay and comment panels; "3" without a comment hides
			// the pay, after-comment and navigation panels; any commented order hides the pay,
			// before-comment and navigation panels. Any other uncommented status matches no branch
			// and leaves every panel visible.
			if ("0".equals(mOrderInfo.getOrderStatus())) {
				orderStatue.setText("待付款");
				checkCodeLL.setVisibility(View.GONE);
				commentBefore.setVisibility(View.GONE);
				commentAfter.setVisibility(View.GONE);
				navigation.setVisibility(View.GONE);
			} else if ("1".equals(mOrderInfo.getOrderStatus())) {
				orderStatue.setText("已支付");
				payTypeLL.setVisibility(View.GONE);
				commentBefore.setVisibility(View.GONE);
				commentAfter.setVisibility(View.GONE);
			} else if ("3".equals(mOrderInfo.getOrderStatus()) && !mOrderInfo.isComment()) {
				orderStatue.setText("已完成");
				payTypeLL.setVisibility(View.GONE);
				commentAfter.setVisibility(View.GONE);
				navigation.setVisibility(View.GONE);
			} else if (mOrderInfo.isComment()) {
				orderStatue.setText("已完成");
				commentBefore.setVisibility(View.GONE);
				payTypeLL.setVisibility(View.GONE);
				navigation.setVisibility(View.GONE);
			}
			
			orderNum.setText(mOrderInfo.getOrderNo()+"");
			//商家地址
			storeAddress.setText(mOrderInfo.getShopName());
			// The contract phone wins when it is non-empty; otherwise the store's tel number is
			// shown.
			if (storeInfo.getContractPhone() != null && !"".equals(storeInfo.getContractPhone())) {
				phone.setText(storeInfo.getContractPhone());
			}else {
				phone.setText(storeInfo.getTelNumber());
			}
			
			carType.setText(mOrderInfo.getCar());
			
			//余额抵扣
			if (mOrderInfo.getTotalMoney() != null && mOrderInfo.getUserBalance() != null && mOrderInfo.getCouponPrice() != null
					&& mOrderInfo.getPrice() != null) {
				totalMoney.setText("¥ " + df.format(Double.valueOf(mOrderInfo.getTotalMoney())));
				balance.setText("¥ " + df.format(Double.valueOf(mOrderInfo.getUserBalance())));
				coupon.setText("¥ " + df.format(Double.valueOf(mOrderInfo.getCouponPrice())));
				effectivePaymentClause.setText("¥" + df.format(Double.valueOf(mOrderInfo.getPrice())));
			}
			
			// First orders show a fixed 20.00 in the footer, and every other order shows 0.00.
			if(mOrderInfo.isFirst()){
				firstPrice.setText("¥ " + df.format(Double.valueOf("20")));
			}else{
				firstPrice.setText("¥ " + df.format(Double.valueOf("0")));
			}
			
			if (mOrderInfo.getCheckCode() != null) {
				checkCode.setText(mOrderInfo.getCheckCode() + "");
			}else {
				checkCode.setText("");
			}
			
			//商品列表
			List<CarPartsInfo> carPartsInfos = new ArrayList<CarPartsInfo>();
			
			// Each GoodsInfo is wrapped in its own CarPartsInfo that carries the order's service
			// name, so the adapter gets one row per good.
			for (GoodsInfo goodsInfo : mOrderInfo.getGoods()) {
				CarPartsInfo partsInfo = new CarPartsInfo();
				partsInfo.setProjectName(mOrderInfo.getServiceName());
				partsInfo.setSelectGood(goodsInfo);
				carPartsInfos.add(partsInfo);
			}
			
			projectType = mOrderInfo.getServiceName();
			// Maps the service name to a project type code from "1" to "4"; any other name leaves
			// the order's project type unchanged.
			if ("保养".equals(projectType)) {
				mOrderInfo.setProjectType("1");
			} else if ("美容".equals(projectType)) {
				mOrderInfo.setProjectType("2");
			} else if ("洗车".equals(projectType)) {
				mOrderInfo.setProjectType("3");
			} else if ("装潢".equals(projectType)) {
				mOrderInfo.setProjectType("4");
			}
			
			adapter.setData(carPartsInfos, projectType);
			
			listView.setAdapter(adapter);
			
		}else {
			return;
		}
		
		
	}
	
	private void setListener() {
		back.setOnClickListener(this);
		cancle.setOnClickListener(this);
		submit.setOnClickListener(this);
		phone.setOnClickListener(this);
		commentBefore.setOnClickListener(this);
		navigation.setOnClickListener(this);
		
		// Confirming calls the contract phone if it is non-empty, otherwise the tel number if it
		// is non-null, and otherwise only shows a toast. ACTION_CALL dials straight away and needs
		// the call-phone permission.
		dialog1.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				Intent intent = null;
				if (storeInfo.getContractPhone() != null && !"".equals(storeInfo.getContractPhone())) {
					intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+storeInfo.getContractPhone()));
				}else if (storeInfo.getTelNumber() != null) {
					intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+storeInfo.getTelNumber()));
				}else {
					ToastUtils.showToast(OrderWaitActivity.this, "商家未上传联系方式");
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
		
		// Only the confirm button of the cancel dialog sends the request; the cancel callbacks
		// here do nothing.
		layoutDialog.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				cancelOrder();
			}
		});
		layoutDialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
			}
		});
		
		// On confirm, the store's "jingwei" string is split on a comma; it is read as longitude
		// then latitude, so "116.40,39.91" becomes destination latlng:39.91,116.40. When
		// isInstallByread returns true and the split worked, an external map intent is started;
		// otherwise the SDK path runs, but only if initDirs succeeds.
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			public void onClick() {
				try {
					//开始导航
					String[] jingweiStr = null;
					try {
						if (mOrderInfo != null && storeInfo.getJingwei() != null) {
							jingweiStr = storeInfo.getJingwei().split(",");
						}
					}catch (Exception e) {
						System.out.println("字符串剪切异常");
					}
					if (IsInstallUtils.isInstallByread(OrderWaitActivity.this) && jingweiStr != null) {
						Intent intent = null;
						// Intent.getIntent parses the intent URI and can throw URISyntaxException,
						// which the outer catch handles. The origin comes from Constant.location,
						// the mode is driving and the region is the current city.
						intent = Intent.getIntent("intent://map/direction?"
							    +"origin=" + "latlng:" + Constant.location.getLatitude() + "," + Constant.location.getLongitude() +"|name:起点"
							    +"&destination=" + "latlng:" + jingweiStr[1] + "," + jingweiStr[0]  + "|name:终点"
							    +"&mode=driving"+"&region=" + Constant.location.getCity()
							    +"&referer=Autohome|GasStation"
							    +"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");  
						
						startActivity(intent);
					} else {
						if (initDirs()) {
							initNavi();
						}
					}					
				} catch (URISyntaxException e2) {
					e2.printStackTrace();
				} 
			}
		});
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Only the pay button fills the shared intent; the other cases act directly, so the
		// startActivity at the end runs only for payment.
		switch (v.getId()) {
		//评论
		case R.id.tv_comment_content_right_before:
			if (mOrderInfo != null) {
				Intent intent1 = new Intent(this, com.velrarix.activity.CommentActivity.class);
				intent1.putExtra("orderInfo", mOrderInfo);
				startActivityForResult(intent1, 100001);
			}
			break;
		//返回
		case R.id.iv_activity_order_wait_back:
			finish();
			break;
			//导航
		case R.id.tv_dao_hang_to_store_right_before:            
			// The confirm dialog is shown only when the coordinates contain a comma and a current
			// city is known, which are the values the navigation paths read.
			if (mOrderInfo != null && storeInfo != null) {
				if (storeInfo.getJingwei() == null || !storeInfo.getJingwei().contains(",") ||
						Constant.location.getCity() == null) {
					ToastUtils.showToast(OrderWaitActivity.this, "该店铺未上传详细坐标");
				}else {
					dialog.show();
				}
			}
			break;
			//取消订单
		case R.id.tv_activity_order_wait_cancel_order:
			layoutDialog.show();
			break;
		case R.id.tv_activity_order_detail_wait_pay_immediate:
			// Passes the whole order on to the payment screen under the same "orderInfo" key this
			// screen reads.
			intent = new Intent(this, PayRightActivity.class);
			intent.putExtra("orderInfo", mOrderInfo);
			break;
			//拨打电话
		case R.id.tv_order_store_address_phone:
			dialog1.show();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Switches on the result code, not on the request code; result 100001 with isComment
		 // equal to "true" swaps the before-comment panel for the after-comment panel.
		 switch (resultCode) {
		 case 100001:
			 	String isComment = data.getStringExtra("isComment");
			 	if (isComment != null && "true".equals(isComment)) {
			 		commentBefore.setVisibility(View.GONE);
			 		commentAfter.setVisibility(View.VISIBLE);
			 	}
			break;
		default:
			break;
		}
	}
	
	private void cancelOrder() {
		// Sends a GET to Constant.CancleOrder with the user token as the "Token" header and the
		// order id as "orderId".
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", Constant.userInfo.getToken());
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mOrderInfo.getId());
        
        volleyClient.get(Constant.CancleOrder, params, headers, 0, new RequestListener() {
			@Override
			public void onPreRequest() {
			
			}
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// On success it shows the server message, opens MainActivity with paysuccess "2",
				// finishes every activity in Constant.activitys and then this one.
				ToastUtils.showToast(OrderWaitActivity.this, response.getInfo());
				Intent intent = new Intent(OrderWaitActivity.this, MainActivity.class);
				intent.putExtra("paysuccess", "2");
				startActivity(intent);
				for (Activity activity : Constant.activitys) {
					activity.finish();
				}
				OrderWaitActivity.this.finish();
				
			}
			@Override
			public void onRequestFail(BaseResponse response) {
				// On failure only a non-null message is shown; transport errors in onRequestError
				// are ignored.
				String code = response.getCode(), msg = response.getInfo();
				if ( msg != null ) {
					ToastUtils.showToast(OrderWaitActivity.this, msg);
				}
			}
				@Override
				public void onRequestError(String code, String msg) {
				
			}
			
		});
	}
	
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String VOID_MODE = "voidMode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    public static final String RESET_END_NODE = "resetEndNode";
	
	private static final String APP_FOLDER_NAME = "Che7eAndroid";
	
	public static List<Activity> activityList = new LinkedList<Activity>();
	String authinfo = null;
	
	// 初始化导航
	private void initNavi () {
		
		// Uses mSDCardPath, so initDirs must run first. The SDK reports auth and init through the
		// callbacks below, and a route is planned only from initSuccess.
		BaiduNaviManager.getInstance().init(OrderWaitActivity.this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				// Status 0 means the key check passed; any other status records the failure text,
				// and a toast is shown on the UI thread.
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (authinfo != null && authinfo.startsWith("key校验失败")) {
							ToastUtils.showToast(OrderWaitActivity.this, "key校验失败，请检查网络设置");
						}
					}
				});
			}
			@Override
			public void initStart() {
			}
			@Override
			public void initSuccess() {
				// Route planning starts only when the SDK also reports itself initialised.
				if (BaiduNaviManager.isNaviInited()) {
					//路径规划
					routeplanToNavi();
				}
			}
			@Override
			public void initFailed() {
				ToastUtils.showToast(OrderWaitActivity.this, "百度导航初始化失败，请检查网络设置");
			}
			
		}, null);
	}
	
	private String mSDCardPath = null;
	/**
	 * Returns true when external storage is mounted, creating the app folder under it if it is
	 * absent. Returns false when storage is unavailable or mkdir throws.
	 */
	private boolean initDirs() {
		boolean z = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return z;
				}
			}
			z = true;
		}
		return z;
	}
	private String getSdcardDir() {
		// Returns the external storage root only while it is mounted and null in every other
		// state.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	
	private void routeplanToNavi() {

		// Both nodes use BD09LL coordinates: the start comes from the current location and the end
		// from the store's comma-separated longitude and latitude.
		BNRoutePlanNode sNode = new BNRoutePlanNode(Constant
				.location.getLongitude(), Constant.location.getLatitude(),
				"起点", null, BNRoutePlanNode.CoordinateType.BD09LL);
		String[] jingwei = null;
		if (mOrderInfo != null && storeInfo.getJingwei() != null) {
			jingwei = storeInfo.getJingwei().split(",");
		}
		BNRoutePlanNode eNode = new BNRoutePlanNode(Double.valueOf(jingwei[0]), Double.valueOf(jingwei[1]), "终点", null, 
				BNRoutePlanNode.CoordinateType.BD09LL);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);

			// Hands the start and end points to the SDK; DemoRoutePlanListener keeps the start
			// node for the guide screen.
			BaiduNaviManager.getInstance().launchNavigator(OrderWaitActivity.this, list, 1, true,
					new DemoRoutePlanListener(sNode));
		}

	}
	
	
	
	
	/**
	 * Receives the SDK's route-planning result and opens the guide screen with the start node
	 * stored under ROUTE_PLAN_NODE.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			// 已有导航引导页面时不再重复打开
			for (Activity ac : activityList) {

				if (ac.getClass().getName().endsWith("GuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(OrderWaitActivity.this,
					NavigationGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE,
					mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			ToastUtils.showToast(OrderWaitActivity.this, "算路失败");
		}
	}
}
