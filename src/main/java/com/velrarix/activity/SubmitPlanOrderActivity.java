/*
 * Shows a booked service order passed in by intent, sums its items into a total, lets the user
 * apply a coupon and the account balance to the displayed amount due, and submits the order as
 * JSON. onCreate reads the extras, fills the views and starts a balance request, and onResume
 * refetches the user's main car each time the screen becomes visible. The myOrderInfo object holds
 * the shared price, coupon-price and balance strings, which the checkbox listener and
 * onActivityResult subtract to show the amount due, floored at zero. After a successful submission
 * the code opens the payment or success screen, depending on the price the server returns, and
 * finishes every activity registered in Constant.activitys.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.adapter.OrderGoodsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.AnsyResponse;
import com.velrarix.model.GoodInfo;
import com.velrarix.model.LocationShopInfo;
import com.velrarix.model.MyOrderInfo;
import com.velrarix.model.OrderDetialsInfo;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.ParamInfo;
import com.velrarix.model.UserCouponInfo;
import com.velrarix.model.UserIn;
import com.velrarix.model.UserMainCarInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 提交预约订单
 */
public class SubmitPlanOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView shopNavigation;//去导航
	private ImageView shopType,shopPhone;//图片资质，打电话
	private TextView shopName,shopAdress;//商家名称，地址
	
	private ImageView carLogo;//车标
	private TextView carName,carNumber;//车名，车牌号
	
	private TextView couponPrice;//请先选择优惠劵
	
	private CheckBox toggButton;//取车服务
	private EditText message;//备注
	
	private TextView priceInfo;//共多少项服务
	private TextView totalPrice;//合计多少元
	
	private TextView submit,back;//提交支付
	
	private TextView balance;//余额
	private CheckBox checkBox1;//余额选择
	/**
	 * Balance read from the user-info response; it stays 0 until that asynchronous request
	 * succeeds, so ticking the balance box earlier applies nothing.
	 */
	private double balanceMoney;
	
	private LocationShopInfo locationShopInfo;
	private OrderGoodsAdapter orderGoodsAdapter;
	private MyListView listView;
	
	private MyOrderInfo myOrderInfo;
	/**
	 * Running total of count times unit price over the order items, added to in setData and never
	 * reset, so setData must run only once per instance.
	 */
	private double price;
	private LayoutDialog dialog;
	private UserCouponInfo.SourceBean couponInfo;//优惠券信息
	
	private LinearLayout couponLL;
	/**
	 * Formats every amount with two decimals, e.g. 31.5 becomes "31.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");//保留两位小数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_plan_order);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//设置软件盘隐藏
		initView();
		setData();
		setListener();
	}
	private void initView() {
		// Registers this screen so that a successful submission can finish it together with the
		// other registered screens.
		Constant.activitys.add(this);
		// The intent must carry a myOrderInfo extra, since it is dereferenced on the next line.
		myOrderInfo = (MyOrderInfo) getIntent().getSerializableExtra("myOrderInfo");
		// Coupon and balance start at "0" so the subtraction formulas begin from the full price.
		myOrderInfo.setCouponPrice("0");
		myOrderInfo.setBalance("0");
		// May be null; the navigation click checks it before use.
		locationShopInfo = (LocationShopInfo) getIntent().getSerializableExtra("locationShopInfo");
		
		back = (TextView) findViewById(R.id.activty_create_plan_order_back);
		
		shopName = (TextView) findViewById(R.id.activty_create_plan_order_shop_name);//商家名称
		shopType = (ImageView) findViewById(R.id.activty_create_plan_order_shop_type);//图片资质
		shopNavigation = (TextView) findViewById(R.id.activty_create_plan_order_shop_navigation);//去导航
		shopPhone = (ImageView) findViewById(R.id.activty_create_plan_order_shop_phone);//打电话
		shopAdress = (TextView) findViewById(R.id.activty_create_plan_order_shop_address);//地址
		
		carLogo = (ImageView) findViewById(R.id.activty_create_plan_order_car_logo);
		carName = (TextView) findViewById(R.id.activty_create_plan_order_car_name);
		carNumber = (TextView) findViewById(R.id.activty_create_plan_order_car_number);
		
		couponLL = (LinearLayout) findViewById(R.id.activty_create_plan_order_coupon_ll);
		couponPrice = (TextView) findViewById(R.id.activty_create_plan_order_coupon_price);
		
		toggButton = (CheckBox) findViewById(R.id.activty_create_plan_order_take_car);
		message = (EditText) findViewById(R.id.activty_create_plan_order_message);
		
		priceInfo = (TextView) findViewById(R.id.activty_create_plan_order_total_money_info);
		totalPrice = (TextView) findViewById(R.id.activty_create_plan_order_total_money);

		submit  = (TextView) findViewById(R.id.activty_create_plan_order_submit);
		listView = (MyListView) findViewById(R.id.activty_create_plan_order_goods_list);
		
		balance = (TextView) findViewById(R.id.activty_pay_right_balance);
		checkBox1 = (CheckBox) findViewById(R.id.activty_pay_right_check_balance);
		orderGoodsAdapter = new OrderGoodsAdapter(this);
		dialog = new LayoutDialog(this, "是否拨打电话", "", "确定", "取消");
	}
	private void setData(){
		listView.setAdapter(orderGoodsAdapter);
		if(myOrderInfo!=null&&!"".equals(myOrderInfo)){
			orderGoodsAdapter.setData(myOrderInfo.getOrderDetialsInfos());
			orderGoodsAdapter.notifyDataSetChanged();
			int size = myOrderInfo.getOrderDetialsInfos().size();
			for (int i = 0; i < size; i++) {
				OrderDetialsInfo info = myOrderInfo.getOrderDetialsInfos().get(i);
				// Example: items (count 2, price "35.5") and (count 1, price "20") give 71.0 +
				// 20.0 = 91.0.
				price+=Double.valueOf(info.getCount())*Double.parseDouble(info.getPrice());
			}
			priceInfo.setText("共"+String.valueOf(size)+"项服务,合计  ");
			totalPrice.setText("¥"+df.format(price)+"元");
			// Stored as a formatted string ("91.00"); the balance and coupon handlers parse it
			// back with Float.valueOf.
			myOrderInfo.setPrice(df.format(price));
			
			
			imageLoader.displayImage(myOrderInfo.getZizhiImage(), shopType, options);
			shopName.setText(myOrderInfo.getShopName());
			shopAdress.setText(myOrderInfo.getShopAddress());
		}
		toggButton.setVisibility(View.GONE);//此界面不提供取车服务
		// Asynchronous; balanceMoney is only filled when the response arrives.
		getUserInfoDetail();//获取用户余额详情
	}
	private void setListener(){
		back.setOnClickListener(this);
		shopNavigation.setOnClickListener(this);
		couponLL.setOnClickListener(this);
		
		shopPhone.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Confirming the dialog dials the order's contact phone with ACTION_CALL, which places the
		// call directly and needs the CALL_PHONE permission.
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
				Intent intent = null;
				if(myOrderInfo!=null&&!"".equals(myOrderInfo)){
					intent = new Intent (Intent.ACTION_CALL, Uri.parse("tel:"+myOrderInfo.getContactPhone()));
				}else{
					ToastUtils.showToast(SubmitPlanOrderActivity.this, "商家未上传联系方式");
				}
				if(intent!=null){
					startActivity(intent);
				}
			}
		});
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			@Override
			public void onClick() {
			}
		});
		//余额选择
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means the whole balance is used; the amount due is price minus balance
				// minus coupon, shown as 0.00 when not positive. Example: price 91.00, balance 50,
				// coupon 10 gives 31.00; a balance of 120 gives 0.00.
				if(checkBox1.isChecked()){//点亮按钮
					myOrderInfo.setBalance(String.valueOf(balanceMoney));
					float money = Float.valueOf(myOrderInfo.getPrice())-Float.valueOf(myOrderInfo.getBalance())-Float.valueOf(myOrderInfo.getCouponPrice());
					if(money>0.00){
						totalPrice.setText("¥"+df.format(money)+" 元");
					}else{
						totalPrice.setText("¥0.00"+" 元");
					}
				}else{
					// Unchecking restores balance to "0" and recomputes with the same formula, so
					// the display returns to price minus coupon.
					myOrderInfo.setBalance(String.valueOf("0"));
					float money = Float.valueOf(myOrderInfo.getPrice())-Float.valueOf(myOrderInfo.getBalance())-Float.valueOf(myOrderInfo.getCouponPrice());
					if(money>0.00){
						totalPrice.setText("¥"+df.format(money)+" 元");
					}else{
						totalPrice.setText("¥0.00"+" 元");
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activty_create_plan_order_back:
			finish();
			break;
		case R.id.activty_create_plan_order_shop_navigation://跳转导航
			if(locationShopInfo!=null&&!"".equals(locationShopInfo)){
				Intent intent =new Intent(this, NativateActivity.class);
				intent.putExtra("locationShopInfo", locationShopInfo);
				startActivity(intent);
			}else{
				ToastUtils.showToast(this, "获取起点终点坐标失败");
			}
			break;
		case R.id.activty_create_plan_order_shop_phone:
			dialog.show();
			break;
		case R.id.activty_create_plan_order_coupon_ll://选择优惠券
			if(myOrderInfo!=null){
				Intent intent = new Intent(this, CouponActivity.class);
				intent.putExtra("from" , "OrderDetailActivity");
				intent.putExtra("orderInfo", myOrderInfo);
				// The request code is not checked on return; onActivityResult switches on the
				// result code, so CouponActivity must return result code 100000 for a choice to
				// apply.
				startActivityForResult(intent, 100000);
			}
			break;
		case R.id.activty_create_plan_order_submit://提交支付 确认订单
			// userMainCarInfo is filled by the request in onResume; while it is missing, the user
			// is sent to SelectCarActivity, and coming back triggers onResume, which fetches the
			// car again.
			if(userMainCarInfo!=null&&userMainCarInfo.getSource()!=null){
				// Disabled to block a second submission while the request runs; the failure paths
				// and onResume enable it again.
				submit.setEnabled(false);
				addOrder();
			}else{
				Intent intent = new Intent(this, SelectCarActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any screen returning 100000 reaches this
		// branch.
		switch (resultCode) {
		case 100000:
			if(data!=null&&!"".equals(data)){
				couponInfo = (UserCouponInfo.SourceBean) data.getSerializableExtra("couponInfo");
				if(couponInfo!=null){
					myOrderInfo.setCouponInfo(couponInfo);
					myOrderInfo.setCouponPrice(couponInfo.getCouponPrice());
					// Example: price 91.00, coupon 10, balance 0 gives 81.00; a negative result is
					// shown as 0.00.
					float price = Float.valueOf(myOrderInfo.getPrice())-Float.valueOf(myOrderInfo.getCouponPrice())-Float.valueOf(myOrderInfo.getBalance());
					couponPrice.setText("已使用"+df.format(Double.valueOf(couponInfo.getCouponPrice()))+"优惠券");
					if(price<0){
						totalPrice.setText("¥  0.00元");
					}else{
						totalPrice.setText("¥"+df.format(price)+"元");
					}
				}else{
					// A result without a coupon clears any earlier coupon price but leaves
					// myOrderInfo's coupon object as it was.
					myOrderInfo.setCouponPrice("0");
					float price = Float.valueOf(myOrderInfo.getPrice())-Float.valueOf(myOrderInfo.getCouponPrice())-Float.valueOf(myOrderInfo.getBalance());
					if(price<0){
						totalPrice.setText("¥  0.00元");
					}else{
						totalPrice.setText("¥"+df.format(price)+"元");
					}
				}
			}
			break;
		}
	}
	/**
	 * 提交订单
	 */
	private void addOrder() {
		getlDialog().show();
		// Each order line is sent as its item id and count only; prices are not part of the
		// request.
		List<GoodInfo> goodInfos = new ArrayList<GoodInfo>();
		for (OrderDetialsInfo info : myOrderInfo.getOrderDetialsInfos()) {
			GoodInfo goodInfo = new GoodInfo();
			goodInfo.setCount(info.getCount());
			goodInfo.setGoodId(info.getId());
			goodInfos.add(goodInfo);
		}
		ParamInfo param = new ParamInfo();
		// Only a true/false flag is sent for the balance; the amount computed on screen is not in
		// the request.
		if(checkBox1.isChecked()){
			param.setUserBalance("true");
		}else{
			param.setUserBalance("false");
		}
		param.setGood_AppointmentId(myOrderInfo.getGood_AppointmentId());
		param.setPayMode("1");
		// Sends the chosen coupon's code, or "0" when none was picked.
		if(myOrderInfo.getCouponInfo()!=null&&!"".equals(myOrderInfo.getCouponInfo())){
			param.setCouponCode(myOrderInfo.getCouponInfo().getCouponCode());
		}else{
			param.setCouponCode("0");
		}
		param.setDescription(message.getText().toString().trim());
		param.setOrdersource("2");
		param.setLs(goodInfos);
		Gson gson = new Gson();
		String content = gson.toJson(param);
		HttpEntity entity = null;
		try {
			// UTF-8 is always supported by Java, so the catch branch does not run in practice.
			entity = new StringEntity(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A new client per submission, with the login token header when a user is stored and a
		// 60-second timeout.
		AsyncHttpClient client = new AsyncHttpClient();
		if (Constant.userInfo != null) {
			client.addHeader("Token", Constant.userInfo.getToken());
		}
		client.setTimeout(60 * 1000);
		client.post(this, Constant.AddOrder, entity, "application/json", new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// For a status other than 200 only the loading dialog is closed below; the submit
				// button stays disabled until onResume.
				if (statusCode == 200) {
					try {
						String str = null;
						try {
							str = new String(responseBody, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Gson gson = new Gson();
						AnsyResponse response = gson.fromJson(str, AnsyResponse.class);
						// Success needs both the body code 200 and the success flag; anything else
						// shows the server's message or a network error.
						if (response != null && response.getCode() == 200 && response.isIsSuccess()) {
							// Uses the first order in the result list.
							OrderInfo orderInfo = response.getResult().getSource().get(0);
							// A server price above zero goes to the payment screen, otherwise
							// straight to the success screen; then every registered activity,
							// including this one, is finished and the list cleared so it holds no
							// finished screens.
							if(Double.valueOf(orderInfo.getPrice())>0){
								Intent intent = new Intent(SubmitPlanOrderActivity.this,PayRightActivity.class);
								intent.putExtra("orderInfo", orderInfo);
								startActivity(intent);
								for (Activity activity : Constant.activitys) {
									activity.finish();
								}
								Constant.activitys.clear();
							}else{
								Intent intent = new Intent(SubmitPlanOrderActivity.this,PaySuccessActivity.class);
								intent.putExtra("orderInfo", orderInfo);
								startActivity(intent);
								for (Activity activity : Constant.activitys) {
									activity.finish();
								}
								Constant.activitys.clear();
							}
						} else {
							// Re-enabled so the user can retry after a rejected order.
							submit.setEnabled(true);
							if (response != null && response.getInfo() != null) {
								ToastUtils.showToast(SubmitPlanOrderActivity.this, response.getInfo());
							} else {
								ToastUtils.showToast(SubmitPlanOrderActivity.this, "服务器连接失败，请检查网络设置");
							}
						}
					} catch (JsonSyntaxException e) {
						// A malformed body re-enables submit; the dialog is still closed after the
						// try block.
						submit.setEnabled(true);
						e.printStackTrace();
					}
				}
				getlDialog().cancel();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				submit.setEnabled(true);
				ToastUtils.showToast(SubmitPlanOrderActivity.this, "服务器连接失败，请检查网络设置");
				getlDialog().cancel();
			}
		});
	}
	
	@Override
	protected void onResume() {//选择返回后自动刷新数据
		// Runs on first display and after returning from car selection or the coupon screen, so
		// the car shown and the submit state are refreshed.
		submit.setEnabled(true);
		getMainCarInfo();
		super.onResume();
	}
	
	UserMainCarInfo userMainCarInfo;
	public void getMainCarInfo() {
		// The loading dialog is closed by the success, fail and error callbacks but not by
		// onPreRequest.
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.UserMainCarInfo, null, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// A null or empty response leaves userMainCarInfo null, which sends the next
				// submit tap to car selection.
				userMainCarInfo = new Gson().fromJson(response.getData(), new TypeToken<UserMainCarInfo>() {}.getType());
				if (userMainCarInfo != null && userMainCarInfo.getSource()!=null) {
					imageLoader.displayImage(userMainCarInfo.getSource().getLogo(), carLogo, options);
					// An empty car name leaves the previous text in place.
					if(userMainCarInfo.getSource().getName()!=null&&!"".equals(userMainCarInfo.getSource().getName())){
						carName.setText(userMainCarInfo.getSource().getName());
					}
					if(userMainCarInfo.getSource().getCarCardNo()!=null&&!"".equals(userMainCarInfo.getSource().getCarCardNo())){
						String Str =userMainCarInfo.getSource().getCarCardNo();
						carNumber.setText(Str);
					}else{
						// Shown when the car has no plate number.
						carNumber.setText("暂未设置");
					}
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				getlDialog().cancel();
				if (response.getInfo() != null) {
					ToastUtils.showToast(SubmitPlanOrderActivity.this, response.getInfo());
				} else {
					ToastUtils.showToast(SubmitPlanOrderActivity.this, "网络连接超时，连接服务器失败！");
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

	/**
	 * Fetches the account balance without a loading dialog; failures and errors are ignored,
	 * leaving balanceMoney at its last value.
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
				if (userInfos != null && userInfos.getSource() != null) {
					if(userInfos.getSource().getMoney()!=null&&!"".equals(userInfos.getSource().getMoney())){
						// The money string is parsed as a double; a non-numeric value would throw
						// NumberFormatException here.
						balanceMoney  = Double.valueOf(userInfos.getSource().getMoney());
						balance.setText(df.format(balanceMoney)+" 元");
					}else{
						balance.setText("0.00 元");
						balanceMoney = 0.00d;
					}
					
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
}
