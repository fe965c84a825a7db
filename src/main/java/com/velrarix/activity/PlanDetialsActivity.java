/*
 * Shows the details of one service package loaded from the server, and lets the user call the
 * shop, open navigation, view comments, toggle a favourite or go on to order submission. onCreate
 * runs three steps in order: initView reads the intent extras and binds views and adapters,
 * setData attaches the adapters and picks an id to request, and setListener wires the clicks.
 * getData sends a GET carrying the user's token. On success it parses the body into detialsInfo
 * and calls setInfo, which fills the views and completes myOrderInfo and locationShopInfo. onClick
 * later reads those objects, so navigation and buying have nothing to pass on until a request has
 * succeeded.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.adapter.HorizontalAdapter;
import com.velrarix.adapter.PlanDetialsDonateAdapter;
import com.velrarix.adapter.PlanDetialsGoodsAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.LocationShopInfo;
import com.velrarix.model.MyOrderInfo;
import com.velrarix.model.OrderDetialsInfo;
import com.velrarix.model.PlanDetialsInfo;
import com.velrarix.model.PlanInfo;
import com.velrarix.model.StoreServiceInfoInfo;
import com.velrarix.util.ActivityCollector;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.ScreenUtils;
import com.velrarix.util.StringUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.ChenJianSmallRatingBar;
import com.velrarix.view.HorizontalListView;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.LoadingDialog;
import com.velrarix.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The KitKat target matches the translucent status-bar flag that onCreate sets only on KitKat and
 * later.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PlanDetialsActivity extends Activity implements View.OnClickListener{

	private TextView shopNativate;
	private MyListView listView;
	private MyListView listView1;
	private TextView originalPrice; //价格，加横线
	private ImageView logo, shopPhone, shopType;//商店图片
	private TextView serviceName; //服务标题
	private ChenJianSmallRatingBar ratingBar; //xing
	private TextView planScore; //评分
	private TextView planComment; //货评
	private TextView planName; //服务名字
	private ImageView coupon; //优惠券
	private TextView currentPrice; //现价
	private TextView orderNumber; //已售/订单数量
	private TextView comment; //点评数量
	private TextView carType; //车型
	private ImageView shopLogo; //商店缩略图
	private TextView shopName; //商店名
	private TextView shopAddress; //商店地址
	private TextView shopBusinessTime; //营业时间
	private TextView planTime; //计划有效时间
	private TextView totalprice; //合计价格
	private ImageView collection; //收藏
	private TextView submit; //提交 立即购买
	private HorizontalListView horizontalListView;
	private TextView remark;
	
	private ImageView back;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private int ScreenWidth;
	
	private LayoutDialog dialog;
	
	private HorizontalAdapter horizontalAdapter;
	private PlanDetialsGoodsAdapter planDetialsGoodsAdapter;
	private PlanDetialsDonateAdapter planDetialsDonateAdapter;
	
	/**
	 * Package passed by the caller under "packageGoodsInfo". When present, setData requests by its
	 * package id and the comment click takes its shop id.
	 */
	private PlanInfo.SourceBean planInfo; //套餐
	/**
	 * Single service item passed under "plan". Only its id is used, as the last choice in setData.
	 */
	private StoreServiceInfoInfo storeServiceInfoInfo; //单项
	
	/**
	 * Package id passed as a string under "planInfoId". setData tries it second.
	 */
	private String id;
	private LoadingDialog lDialog;
	
	/**
	 * Stays null until setInfo sees shop info. While it is null, the navigation click shows an
	 * error toast instead of opening the map.
	 */
	private LocationShopInfo locationShopInfo; //地图需要数据
	/**
	 * Parsed server response. It is null until getData succeeds, so the click handlers check it
	 * before reading from it.
	 */
	private PlanDetialsInfo detialsInfo = null;
	
	/**
	 * Formats prices and scores with exactly two decimals, so 12.5 becomes "12.50" and 88 becomes
	 * "88.00".
	 */
	DecimalFormat df = new DecimalFormat( "0.00");
	
	/**
	 * Order handed to the submit screen. setInfo adds the shop fields and a one-item detail list,
	 * and the buy button goes ahead only once that list is non-empty.
	 */
	private MyOrderInfo myOrderInfo=new MyOrderInfo();
	/**
	 * The single line item of the order. setInfo fixes its count at "1".
	 */
	private OrderDetialsInfo orderDetialsInfo = new OrderDetialsInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A window feature has to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE ); // 去除标题栏
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置4.4透明主题时 不参与系统内容区域布局
		}
		setContentView(R.layout.activity_plan_detials);
		
		// initView must run before setData and setListener, because both use the views and
		// adapters it creates.
		initView();
		
		setData();
		
		setListener();
	}

	
	private void initView() {
		
		// Registers this instance in the app-wide activity list held in Constant.
		Constant.activitys.add(this);
		
		ScreenWidth = ScreenUtils.getScreenWidth(this);
		
		// The shared image loader is initialised only when this instance has no loader yet, and
		// the list display options are reused for every image on the screen.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderUtils.imageLoaderConfiguration(this));
		}
		if (options == null) {
			options = ImageLoaderUtils.getListOptions();
		}
		
		if (lDialog == null) {
			lDialog = new LoadingDialog(this);
		}
		
		
		// Any of these three extras may be missing. setData decides which one drives the request.
		planInfo = (PlanInfo.SourceBean) getIntent().getSerializableExtra("packageGoodsInfo");
		storeServiceInfoInfo = (StoreServiceInfoInfo) getIntent().getSerializableExtra("plan");
		id = getIntent().getStringExtra("planInfoId");
		
		if (planInfo == null || "".equals(planInfo)) {
			
		}else {
			// A package passed in starts with a quantity of 1.
			planInfo.setNumber(1);
		}
		
		listView = (MyListView) findViewById(R.id.activty_my_plan_detials_listview);
		listView1 = (MyListView) findViewById(R.id.activty_my_plan_detials_donate_list_view);
		back = (ImageView) findViewById(R.id.iv_activity_plan_detail_back);
		//价格
		originalPrice =(TextView) findViewById(R.id.activty_my_plan_orgin_price);
		logo = (ImageView) findViewById(R.id.activty_my_plan_detials_image);// 商品logo
		serviceName = (TextView) findViewById(R.id.activty_my_plan_detials_logo_tv);//项目 服务标题
		ratingBar = (ChenJianSmallRatingBar) findViewById(R.id.activty_my_plan_detials_logo_ratingbar);
		planScore = (TextView) findViewById(R.id.activty_my_plan_detials_logo_rating_score);//评分
		planComment = (TextView) findViewById(R.id.activty_my_plan_detials_logo_rating_score_num); //货评
		//服务标题
		planName = (TextView) findViewById(R.id.activty_my_plan_detials_service_name);
		coupon = (ImageView) findViewById(R.id.activty_my_plan_detials_service_coupon); //优惠券
		currentPrice = (TextView) findViewById(R.id.activty_my_plan_now_price); //现价
		orderNumber = (TextView) findViewById(R.id.activty_my_plan_order_number);//已售/订单数
		comment = (TextView) findViewById(R.id.activty_my_plan_comment_number); //评论
		//车型
		carType = (TextView) findViewById(R.id.activty_my_plan_detials_service_car);
		shopLogo = (ImageView) findViewById(R.id.activty_my_plan_detials_shop_logo); //商户logo
		shopName = (TextView) findViewById(R.id.activty_my_plan_detials_shop_name); //商户名
		shopAddress = (TextView) findViewById(R.id.activty_my_plan_detials_shop_address);//商户地址
		shopBusinessTime = (TextView) findViewById(R.id.activty_my_plan_detials_shop_business_time); //营业实践
		shopPhone = (ImageView) findViewById(R.id.activty_my_plan_detials_shop_phone); //电话
		shopType = (ImageView) findViewById(R.id.activty_my_plan_detials_shop_type); //品牌
		shopNativate = (TextView) findViewById(R.id.activty_my_plan_detials_shop_navigation); //导航
		planTime = (TextView) findViewById(R.id.activty_my_plan_detials_time_info); //时间段
		totalprice = (TextView) findViewById(R.id.activty_my_plan_detials_total_price);//合计
		collection = (ImageView) findViewById(R.id.activty_my_plan_detials_collect_plan); //收藏
		submit = (TextView) findViewById(R.id.activty_my_plan_detials_buy_right_now); //submit
		horizontalListView = (HorizontalListView) findViewById(R.id.activty_my_plan_detials_honcer_listview); //水平滑动list
		remark = (TextView) findViewById(R.id.plan_detials_remark);
		// Confirmation shown before a phone call. The listeners for its two buttons are attached
		// in setListener.
		dialog = new LayoutDialog(this,"是否拨打电话","","确定","取消");
		planDetialsGoodsAdapter = new PlanDetialsGoodsAdapter(this);
		planDetialsDonateAdapter = new PlanDetialsDonateAdapter(this);
		horizontalAdapter = new HorizontalAdapter(this);
		
		
		// Makes the package image a square as wide as the screen.
		setHigth(logo);
	}
	
	/**
	 * 设置高度
	 * @param view 控件
	 */
	private void setHigth(View view){
		// Width and height both take the screen width, so a 1080 px wide screen gives a 1080 ×
		// 1080 image. The view must already have layout params, which it gets from the inflated
		// layout.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = ScreenWidth;
		lp.height = ScreenWidth;
		view.setLayoutParams(lp);
	}
	
	
	private void setData() {
		// Strikes through the market price so it reads as the old price next to the current one.
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		listView.setAdapter(planDetialsGoodsAdapter);
		listView1.setAdapter(planDetialsDonateAdapter);
		horizontalListView.setAdapter(horizontalAdapter);
		
		// Priority for the request id: the passed package's id first, then the "planInfoId"
		// string, then the service item's id. With none of them, no request is sent and the views
		// keep their layout defaults.
		if (planInfo != null && !"".equals(planInfo)) {
			getData(String.valueOf(planInfo.getPackageID()));
		}else if (id != null && !"".equals(id)) {
			getData(id);
		}else if (storeServiceInfoInfo != null && !"".equals(storeServiceInfoInfo)) {
			getData(String.valueOf(storeServiceInfoInfo.getId()));
		}
		
	}
	
	/**
	 * 给控件赋值
	 */
	protected void setInfo() {
		
		// Called only from getData's success path, after detialsInfo and its source were checked
		// non-null. The shop fields copied into myOrderInfo here travel to the order submission
		// screen.
		if (detialsInfo.getSource().getShopShortInfo()!=null && !"".equals(detialsInfo.getSource().getShopShortInfo())) {
			
			myOrderInfo.setShopId(detialsInfo.getSource().getShopShortInfo().getId());
			myOrderInfo.setShopLogo(detialsInfo.getSource().getShopShortInfo().getLogo());
			myOrderInfo.setShopName(detialsInfo.getSource().getShopShortInfo().getName());
			myOrderInfo.setShopAddress(detialsInfo.getSource().getShopShortInfo().getAddress());
			myOrderInfo.setLongitude(detialsInfo.getSource().getShopShortInfo().getLongitude());
			myOrderInfo.setLatitude(detialsInfo.getSource().getShopShortInfo().getLatitude());
			myOrderInfo.setContactPhone(detialsInfo.getSource().getShopShortInfo().getContactPhone());
			myOrderInfo.setZizhiImage(detialsInfo.getSource().getShopShortInfo().getImages());
			// New orders from this screen carry an appointment id of "0".
			myOrderInfo.setGood_AppointmentId("0");
			
			// The average score is rounded to the nearest whole number before display. For
			// example, 4.6 selects 5 stars and shows "5.00分", so the text shows the rounded value,
			// not the raw average.
			int Score = (int) Math.round(Double.valueOf(detialsInfo.getSource().getShopShortInfo().getAvgScore()));
			ratingBar.setCountSelected(Score);
			planScore.setText(df.format(Double.valueOf(Score))+"分");
			
			if (String.valueOf(detialsInfo.getSource().getShopShortInfo().getFavorableRate()) != null && !"".equals(String.valueOf(detialsInfo.getSource().getShopShortInfo().getFavorableRate()))) {
				// The rate is rounded to a whole percentage. A fraction such as 0.95 is shown as
				// "95".
				String str = String.valueOf(Math.round(detialsInfo.getSource().getShopShortInfo().getFavorableRate()*100));
				planComment.setText("好评率：" + str + "%"); //评论
			}else {
				planComment.setText("好评率：0 %"); //评论
			}

			
			// Navigation data is built from the same shop info, so the map screen and the order
			// share one location.
			locationShopInfo = new LocationShopInfo();
			locationShopInfo.setShopName(detialsInfo.getSource().getShopShortInfo().getName());
			locationShopInfo.setShopAddress(detialsInfo.getSource().getShopShortInfo().getAddress());
			locationShopInfo.setLongitude(detialsInfo.getSource().getShopShortInfo().getLongitude());
			locationShopInfo.setLatitude(detialsInfo.getSource().getShopShortInfo().getLatitude());
			
			// With no comment count, "0人评论" is shown instead.
			if (detialsInfo.getSource().getShopShortInfo().getCommentCount()!=null && !"".equals(detialsInfo.getSource().getShopShortInfo().getCommentCount())) {
				comment.setText(String.valueOf(detialsInfo.getSource().getShopShortInfo().getCommentCount())+"人评论");
			}else {
				comment.setText("0人评论");
			}
			
			imageLoader.displayImage(detialsInfo.getSource().getShopShortInfo().getLogo(), shopLogo, options);
			imageLoader.displayImage(detialsInfo.getSource().getShopShortInfo().getImages(), shopType, options);
			StringUtils.filtNull(shopName, detialsInfo.getSource().getShopShortInfo().getName());
			StringUtils.filtNull(shopAddress, detialsInfo.getSource().getShopShortInfo().getAddress());
			// The business time is set only when present. Otherwise the layout's own text remains.
			if (detialsInfo.getSource().getShopShortInfo().getBusinessTime()!=null && !"".equals(detialsInfo.getSource().getShopShortInfo().getBusinessTime())) {
				shopBusinessTime.setText("营业时间："+detialsInfo.getSource().getShopShortInfo().getBusinessTime());
			}
		}
		// The package block fills the price, name, validity and favourite views, and builds the
		// single order line.
		if (detialsInfo.getSource().getPackage()!=null && !"".equals(detialsInfo.getSource().getPackage())) {
			
			
			orderDetialsInfo.setCount("1");
			// The order line's coupon flag comes from the package's hot flag, the same flag that
			// shows the coupon icon below.
			orderDetialsInfo.setHaveCoupon(detialsInfo.getSource().getPackage().isIsHot());
			orderDetialsInfo.setId(detialsInfo.getSource().getPackage().getPackageID());
			orderDetialsInfo.setImage(detialsInfo.getSource().getPackage().getPackageImage());
			orderDetialsInfo.setMarketPrice(detialsInfo.getSource().getPackage().getMarketPrice());
			orderDetialsInfo.setName(detialsInfo.getSource().getPackage().getPackageName());
			orderDetialsInfo.setPrice(detialsInfo.getSource().getPackage().getPrice());
			List<OrderDetialsInfo> detialsInfos = new ArrayList<OrderDetialsInfo>();
			detialsInfos.add(orderDetialsInfo);
			// A fresh one-item list replaces any earlier details, so a repeated load never yields
			// two lines.
			myOrderInfo.setOrderDetialsInfos(detialsInfos);
			
			if (detialsInfo.getSource().getPackage().isIsHot()) {
				coupon.setVisibility(View.VISIBLE);
			}else {
				coupon.setVisibility(View.GONE);
			}
			
			// The service string must be non-null here. Splitting on semicolons feeds the
			// horizontal list, so "wash;wax" gives two entries.
			String[] info = detialsInfo.getSource().getPackage().getService().split(";");
			List<String> list = new ArrayList<String>(Arrays.asList(info));
			horizontalAdapter.setData(list);
			horizontalAdapter.notifyDataSetChanged();
			
			imageLoader.displayImage(detialsInfo.getSource().getPackage().getPackageImage(), logo, options);
			
			StringUtils.filtNull(serviceName, detialsInfo.getSource().getPackage().getProjectTypeString());
			StringUtils.filtNull(planName, detialsInfo.getSource().getPackage().getPackageName());
			
			// Both prices go through Double.valueOf and df. The total equals the single price
			// because the count is always 1 on this screen.
			double MarketPrice = Double.valueOf(detialsInfo.getSource().getPackage().getMarketPrice());
			originalPrice.setText("¥"+df.format(MarketPrice));
			
			double Price = Double.valueOf(detialsInfo.getSource().getPackage().getPrice());
			currentPrice.setText("¥"+df.format(Price));
			totalprice.setText("¥"+df.format(Price)+"元");
			StringUtils.filtNull(orderNumber, "已售"+detialsInfo.getSource().getPackage().getSaleCount()+"单");
			
			// Validity is shown only when both strings are longer than 11 characters.
			// subSequence(0, 10) keeps characters 0 to 9, the leading date part of each.
			if (detialsInfo.getSource().getPackage().getStartData() != null && detialsInfo.getSource().getPackage().getStartData().length()>11 && detialsInfo.getSource().getPackage().getEndData()!= null && detialsInfo.getSource().getPackage().getEndData().length()>11) {
				planTime.setText(detialsInfo.getSource().getPackage().getStartData().subSequence(0, 10)+" 至 "+detialsInfo.getSource().getPackage().getEndData().subSequence(0, 10));
			}
			
			// An empty or missing remark is replaced by a fixed notice that the shop has set no
			// usage rules.
			if (detialsInfo.getSource().getPackage().getRemark() != null && !"".equals(detialsInfo.getSource().getPackage().getRemark())) {
				remark.setText(detialsInfo.getSource().getPackage().getRemark());
			}else {
				remark.setText("商家暂未制定使用规则");
			}
			
			// The favourite icon starts from the server's state, and colllection flips it
			// afterwards.
			if (detialsInfo.getSource().getPackage().isIsCollection()) {
				collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_true));
			}else{
				collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_default));
			}
		}
		
		
		// Car types are joined with two trailing spaces each, so ["A", "B"] becomes "A  B  ".
		String CarType = "";
		if (detialsInfo.getSource().getServiceCar() != null && detialsInfo.getSource().getServiceCar().size() > 0) {
			for (String str : detialsInfo.getSource().getServiceCar()) {
				CarType = CarType + str + "  ";
			}
		}
		StringUtils.filtNull(carType, CarType);
		
		// The goods list is replaced only when the server sends at least one entry.
		if (detialsInfo.getSource().getPackageDetailsList() != null && detialsInfo.getSource().getPackageDetailsList().size() > 0) {
			planDetialsGoodsAdapter.setData(detialsInfo.getSource().getPackageDetailsList());
			planDetialsGoodsAdapter.notifyDataSetChanged();
		}
		
		
	}

	private void setListener(){
		back.setOnClickListener(this);
		comment.setOnClickListener(this);
		shopPhone.setOnClickListener(this);
		shopNativate.setOnClickListener(this);
		collection.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		// Confirming places a direct ACTION_CALL to the shop's phone through a "tel:" URI. That
		// needs the CALL_PHONE permission. Without a loaded phone number, a toast is shown
		// instead.
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			
			@Override
			public void onClick() {
				Intent intent = null;
				if (detialsInfo != null && detialsInfo.getSource() != null && detialsInfo.getSource().getShopShortInfo() != null && detialsInfo.getSource().getShopShortInfo().getContactPhone() != null) {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+detialsInfo.getSource().getShopShortInfo().getContactPhone()));
				}else {
					ToastUtils.showToast(PlanDetialsActivity.this, "商家未上传联系方式");
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
		
		// Cancel takes no action of its own.
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			
			@Override
			public void onClick() {
				
			}
		});
	}

	
	
	@Override
	public void onClick(View v) {

		// Each branch may set intent, and one shared startActivity at the end runs it. A branch
		// that leaves intent null starts nothing.
		Intent intent = null;
		
		switch (v.getId()) {
		case R.id.iv_activity_plan_detail_back:
			finish();
			break;
			
		case R.id.activty_my_plan_comment_number:  //评论列表
			// The shop id comes from the passed package first, otherwise from the loaded shop
			// info. With neither, the tap does nothing.
			if (planInfo != null && !"".equals(planInfo)) {
				intent = new Intent(this, StoreComemntInfoActivity.class);
				intent.putExtra("shopId", planInfo.getShopID());
			}else if (detialsInfo != null && !"".equals(detialsInfo) && detialsInfo.getSource() != null && detialsInfo.getSource().getShopShortInfo() != null) {
				intent = new Intent(this, StoreComemntInfoActivity.class);
				intent.putExtra("shopId", detialsInfo.getSource().getShopShortInfo().getId());
			}
			
			break;
			
		case R.id.activty_my_plan_detials_shop_phone: // 拨打电话
			// Only shows the confirmation. The call itself happens in the dialog listener set in
			// setListener.
			dialog.show();
			break;
			
		case R.id.activty_my_plan_detials_shop_navigation: //地图导航
			if (locationShopInfo != null && !"".equals(locationShopInfo)) {
				Intent intent1 = new Intent(this, NativateActivity.class);
				intent1.putExtra("locationShopInfo", locationShopInfo);
				startActivity(intent1);
			}else {
				ToastUtils.showToast(this,"获取起点终点坐标失败");
			}
			break;
			
		case R.id.activty_my_plan_detials_collect_plan: //收藏
			
			// Favourites need both a network connection and a logged-in user. Once a package is
			// loaded, colllection toggles the state whichever value it holds, and a logged-out
			// user is sent to login.
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
	
				if (Constant.userInfo != null) {
					
					if (detialsInfo != null && detialsInfo.getSource() != null && detialsInfo.getSource().getPackage() != null && detialsInfo.getSource().getPackage().isIsCollection()) {
						colllection();
					}else if (detialsInfo != null && detialsInfo.getSource() != null && detialsInfo.getSource().getPackage() != null) {
						colllection();
					}
				}else{
					intent = new Intent(this, LoginActivity.class); //跳转到登录页面
				}
				
			}else {
				ToastUtils.showToast(this,"网络连接失败请检查网络");
			}
			
			
			break;

		case R.id.activty_my_plan_detials_buy_right_now: //提交
			
			// Logged-in users reach submission only after setInfo has added the order line, so a
			// tap before the data loads does nothing.
			if (Constant.userInfo != null ) {
				//跳转到提交订单页面，传递订单信息和商家位置
				if(myOrderInfo != null && !"".equals(myOrderInfo) && myOrderInfo.getOrderDetialsInfos() != null && myOrderInfo.getOrderDetialsInfos().size()>0){
					intent = new Intent(this, SubmitPlanOrderActivity.class);
					intent.putExtra("myOrderInfo", myOrderInfo);
					intent.putExtra("locationShopInfo", locationShopInfo);
				}
			}else{
				//跳转到登录页面
				intent = new Intent(this, LoginActivity.class);
			}
			
			break;
		}


		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@Override
	public void onDestroy() {
		// Dismissing the loading dialog here keeps it from outliving the activity's window if the
		// screen closes mid-request.
		ActivityCollector.removeActivity(this);
		
		if (lDialog != null) {
			lDialog.dismiss();
		}
		super.onDestroy();
	}
	
	
	/**
	 *  发起网络请求，获取套餐详情
	 */
	
	private void getData(String id) {
		
		// The loading dialog is closed in each of the success, fail and error callbacks.
		lDialog.show();
		
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		// The Token header is always sent, and it is empty when no user is logged in, so anonymous
		// viewers can still load details.
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}else {
			headers.put("Token", "");
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("packageID", id);
		
		httpClient.get(Constant.GetPackageInfo, param, headers, 0, new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The response data is parsed into PlanDetialsInfo. Without a source, setInfo is
				// skipped and the views keep their prior state, but the dialog still closes.
				detialsInfo = new Gson().fromJson(response.getData(), new TypeToken<PlanDetialsInfo>() {}.getType());
				if (detialsInfo != null && detialsInfo.getSource() != null) {
					setInfo();
				}
			
				lDialog.cancel();
			}
			
			@Override
			public void onRequestFail(BaseResponse response) {
				lDialog.dismiss();
			}
			
			@Override
			public void onRequestError(String code, String msg) {
				lDialog.dismiss();
			}
			
			@Override
			public void onPreRequest() {
				
			}
		});
	}
	
	/**
	 * 收藏和取消收藏
	 */
	private void colllection() {
		
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		// Requires Constant.userInfo to be non-null. onClick checks this before calling.
		headers.put("Token", Constant.userInfo.getToken());
		
		Map<String, String> params = new HashMap<String, String>();
		// The same request toggles the favourite. The package id is sent as "serviceId".
		params.put("serviceId", detialsInfo.getSource().getPackage().getPackageID());
		
		volleyClient.get(Constant.CollecteService, params, headers, 0, new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// On success the icon and local flag flip based on the state before the request: a
				// collected package becomes uncollected and the other way round.
				if (detialsInfo.getSource().getPackage().isIsCollection()) {
					collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_default));
					detialsInfo.getSource().getPackage().setIsCollection(false);
					ToastUtils.showToast(PlanDetialsActivity.this, "收藏已取消");
				}else{
					collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_true));
					detialsInfo.getSource().getPackage().setIsCollection(true);
					ToastUtils.showToast(PlanDetialsActivity.this, "收藏成功");
				}
			}
			
			@Override
			public void onRequestFail(BaseResponse response) {
				
				// A failure that carries a message shows it and then closes this screen. A failure
				// without one changes nothing.
				if (response.getInfo() !=  null) {
					ToastUtils.showToast(PlanDetialsActivity.this, response.getInfo());
					finish();
				}
				
			}
			
			// Transport errors are ignored, so the icon and flag keep their current state.
			@Override
			public void onRequestError(String code, String msg) {
			}
			
			@Override
			public void onPreRequest() {
				
			}
		});
	}
}
