/*
 * Shows one order's details, fetched from the server by the id in the "mOrderinfoId" extra, inside
 * a ListView whose header holds the status and whose footer holds shop, car, message, amounts and
 * two action buttons. onCreate runs initView, setData and setListener in that order. setData
 * starts the asynchronous getInfo request, and its success callback stores the parsed order in
 * detials and calls setDataInfo to fill the views. The click handler reads detials and its numeric
 * order state to pick what each button does, and it can launch follow-up screens. The screen
 * registers itself in Constant.activitys so that a pay flow can finish every registered screen at
 * once.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.OrderListGoodsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.LocationShopInfo;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.OrderListDetialsInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情界面
 */
public class OrderDetialsActivity extends BaseActivity implements View.OnClickListener {
	private TextView back;
	private ListView listView;
	private View headerView;
	private View footerView;
	private TextView orderStatue;// 订单状态
	private TextView shopName;// 商家名称
	private TextView shopAddress;// 商家地理位置
	private TextView shopNavigation;// 商家导航
	private ImageView shopType;// 商家type
	private ImageView shopPhone;// 商家电话
	private ImageView carLogo;// 车辆logo
	private TextView carName;// 车辆名称
	private TextView carNumber;// 车辆车牌号
	private TextView message;// 用户留言
	private TextView jieCar;// 借用的车辆
	private TextView couponName;// 使用的优惠券名称
	private TextView coouponPrice;// 使用的优惠券的优惠金额
	private TextView planPrice;// 方案金额
	private TextView totalPrice;// 总额
	private TextView serviceType;// 服务类型
	private TextView orderNumebr;// 订单号
	private TextView orderTime;// 订单时间
	private TextView cancle;// 取消或申请退款
	private TextView pay;// 支付操作或评价操作
	private TextView balance;// 使用的余额

	private LayoutDialog dialog;// 是否拨打电话dialog

	/**
	 * Built only when the loaded order has shop info and passed to the navigation screen; it stays
	 * null until then, which the navigation click checks.
	 */
	private LocationShopInfo locationShopInfo;

	private OrderListDetialsInfo.SourceBean detials;// 订单数据详情

	private OrderListGoodsAdapter orderGoodsAdapter;
	
	/**
	 * An empty or missing id means no details request is made, and the list shows only the default
	 * header and footer.
	 */
	private String orderId;


	/**
	 * Every money amount is shown with exactly two decimals, e.g. "12.5" becomes "12.50" and "3"
	 * becomes "3.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detils);
		// initView must run first because setData and setListener use the views, the dialog and
		// the adapter it creates.
		initView();
		setData();
		setListener();
	}

	private void initView() {
		
		// Registration lets the pay path below, or the pay-success screen, finish this screen
		// along with the others; onDestroy removes it again.
		Constant.activitys.add(this);
		
		orderId = this.getIntent().getStringExtra("mOrderinfoId");

		back = (TextView) findViewById(R.id.activty_order_detials_back);
		listView = (ListView) findViewById(R.id.activty_order_detials_order_goods_list);
		// 头部局
		headerView = this.getLayoutInflater().inflate(R.layout.headerview_order_detials, null);
		orderStatue = (TextView) headerView.findViewById(R.id.activty_order_detials_order_statue);
		// 尾部局
		footerView = this.getLayoutInflater().inflate(R.layout.footer_view_order_detials, null);
		shopName = (TextView) footerView.findViewById(R.id.activty_order_detials_order_shop_name);
		shopAddress = (TextView) footerView.findViewById(R.id.activty_order_detials_order_shop_address);
		shopNavigation = (TextView) footerView.findViewById(R.id.activty_order_detials_order_shop_native);
		shopType = (ImageView) footerView.findViewById(R.id.activty_order_detials_order_shop_type);
		shopPhone = (ImageView) footerView.findViewById(R.id.activty_order_detials_order_shop_phone);
		carLogo = (ImageView) footerView.findViewById(R.id.activty_order_detials_car_logo);
		carName = (TextView) footerView.findViewById(R.id.activty_order_detials_car_name);
		carNumber = (TextView) footerView.findViewById(R.id.activty_order_detials_car_number);
		message = (TextView) footerView.findViewById(R.id.activty_order_detials_message);
		jieCar = (TextView) footerView.findViewById(R.id.activty_order_detials_jie_car);
		planPrice = (TextView) footerView.findViewById(R.id.activty_order_detials_total_price);
		couponName = (TextView) footerView.findViewById(R.id.activty_order_detials_coupon_name);
		coouponPrice = (TextView) footerView.findViewById(R.id.activty_order_detials_coupon_price);
		totalPrice = (TextView) footerView.findViewById(R.id.activty_order_detials_price);
		serviceType = (TextView) footerView.findViewById(R.id.activty_order_detials_service_type);
		orderNumebr = (TextView) footerView.findViewById(R.id.activty_order_detials_order_number);
		orderTime = (TextView) footerView.findViewById(R.id.activty_order_detials_order_time);
		cancle = (TextView) footerView.findViewById(R.id.activty_order_detials_cancle);
		pay = (TextView) footerView.findViewById(R.id.activty_order_detials_goto_pay);
		balance = (TextView) footerView.findViewById(R.id.activty_order_detials_balance);

		// Its confirm and cancel actions are attached in setListener.
		dialog = new LayoutDialog(this, "是否拨打电话", "", "确定", "取消");

		orderGoodsAdapter = new OrderListGoodsAdapter(this);

		// These two visibilities are fixed here and setDataInfo never changes them.
		jieCar.setVisibility(View.GONE);
		couponName.setVisibility(View.VISIBLE);

	}

	private void setData() {
		// 获取数据
		if (orderId != null && !"".equals(orderId)) {
			// The request is asynchronous, so the views are filled later in the success callback,
			// not before the header and footer are added below.
			getInfo(orderId);
		}
		
		// 添加头尾
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		// 设置适配器
		listView.setAdapter(orderGoodsAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 设置数据和对应的视图显示
	 */
	private void setDataInfo() {
		// Runs only from getInfo's success callback, after detials has been assigned from the
		// response.
		if (detials != null && !"".equals(detials)) {
			// 订单状态的对应：0  待支付，1  待消费,2  已取消，3  待评价，4已评价，5  申请退款 6 已退款 7 拒绝退款
			
			switch (Integer.parseInt(detials.getOrderState())) {
			case 0:
				orderStatue.setText("待支付");
				cancle.setText("取消订单");
				pay.setText("去支付");
				break;
			case 1:
				orderStatue.setText("待消费");
				cancle.setText("申请退款");
				pay.setText("去消费");
				break;
			case 2:
				orderStatue.setText("已取消");
				cancle.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				break;
			case 3:
				orderStatue.setText("待评价");
				cancle.setVisibility(View.GONE);
				pay.setText("去评价");
				break;
			case 4:
				orderStatue.setText("已评价");
				cancle.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				break;
			case 5:
				orderStatue.setText("申请退款");
				cancle.setVisibility(View.GONE);
				pay.setText("查看进度");
				break;
			case 6:
				orderStatue.setText("已退款");
				cancle.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				break;
			case 7:
				orderStatue.setText("拒绝退款");
				cancle.setVisibility(View.GONE);
				pay.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// 添加车辆信息
			if (detials.getCarInfo() != null && !"".equals(detials.getCarInfo())) {
				imageLoader.displayImage(detials.getCarInfo().getLogo(), carLogo, options);
				if (detials.getCarInfo().getCarCardNo() != null && !"".equals(detials.getCarInfo().getCarCardNo())) {
					carNumber.setText(detials.getCarInfo().getCarCardNo());
				} else {
					carNumber.setText("车牌号暂未设置");
				}
				if (detials.getCarInfo().getName() != null && !"".equals(detials.getCarInfo().getName())) {
					carName.setText(detials.getCarInfo().getName());

				}
			}

			// 设置商家信息显示
			if (detials.getShopInfo() != null && !"".equals(detials.getShopInfo())) {
				shopName.setText(detials.getShopInfo().getShopName() + "");
				shopAddress.setText(detials.getShopInfo().getAddress() + "");
				imageLoader.displayImage(detials.getShopInfo().getZizhiImage(), shopType, options);
				// Copies name, address and coordinates so the navigation button has a destination.
				locationShopInfo = new LocationShopInfo();
				locationShopInfo.setShopName(detials.getShopInfo().getShopName());
				locationShopInfo.setShopAddress(detials.getShopInfo().getAddress());
				locationShopInfo.setLongitude(detials.getShopInfo().getLongitude());
				locationShopInfo.setLatitude(detials.getShopInfo().getLatitude());
			}

			// 设置用户留言，余额，总额，支付金额，
			if (detials.getRemark() != null && !"".equals(detials.getRemark())) {
				message.setText(detials.getRemark());
			} else {
				message.setText("用户暂未留言");
			}

			// Each amount arrives as a string, is parsed with Double.valueOf and formatted by df,
			// e.g. a pay money of "88" is shown as "88.00 元".
			balance.setText(df.format(Double.valueOf(detials.getUserBalance())) + " 元");// 使用的余额
			planPrice.setText(df.format(Double.valueOf(detials.getTotalMoney())) + " 元");// 方案金额
			totalPrice.setText(df.format(Double.valueOf(detials.getPayMoney())) + " 元");// 支付金额
			coouponPrice.setText(df.format(Double.valueOf(detials.getUserCouponPrice())) + " 元");// 优惠卷减少的金额

			serviceType.setText(detials.getProjectType() + "");
			orderNumebr.setText(detials.getOrderNo() + "");// 订单号
			orderTime.setText(detials.getCreateTime() + "");// 订单时间

			// 订单商品信息显示
			if (detials.getGoodList().size() > 0) {
				orderGoodsAdapter.setData(detials.getGoodList());
				orderGoodsAdapter.notifyDataSetChanged();
			}
		}
	}

	private void setListener() {
		back.setOnClickListener(this);
		shopNavigation.setOnClickListener(this);
		shopPhone.setOnClickListener(this);
		cancle.setOnClickListener(this);
		pay.setOnClickListener(this);

		// 确定拨打电话
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				// With no order loaded, or no shop phone number, this shows a toast.
				if (detials != null && !"".equals(detials) && detials.getShopInfo() != null
						&& detials.getShopInfo().getShopPhone() != null && !"".equals(detials.getShopInfo().getShopPhone())) {
					// ACTION_CALL places the call directly to the shop's number rather than
					// opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detials.getShopInfo().getShopPhone()));
					startActivity(intent);
				} else {
					ToastUtils.showToast(OrderDetialsActivity.this, "商家未上传联系方式");
				}
			}
		});
		// 取消拨打电话
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Cases that open another screen only set intent, and it is started once at the end. Cases
		// that act directly leave it null.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activty_order_detials_back:
			finish();
			break;
		case R.id.activty_order_detials_order_shop_native:
			if (locationShopInfo != null && !"".equals(locationShopInfo)) {
				Intent intent1 = new Intent(OrderDetialsActivity.this, NativateActivity.class);
				intent1.putExtra("locationShopInfo", locationShopInfo);
				startActivity(intent1);
			} else {
				// locationShopInfo is still null when no order has loaded or the order had no shop
				// info.
				ToastUtils.showToast(this, "获取起点终点坐标失败");
			}

			break;
		case R.id.activty_order_detials_order_shop_phone:
			dialog.show();
			break;
		case R.id.activty_order_detials_cancle:
			// State "0" cancels through the server, and state "1" opens the refund screen. In the
			// other states this button is hidden by setDataInfo, so nothing happens.
			if (detials != null && !"".equals(detials)) {
				if ("0".equals(detials.getOrderState())) {// 取消订单
					cancleOrder(detials.getOrderId());
				}else if ("1".equals(detials.getOrderState())) {// 申请退款
					intent = new Intent(OrderDetialsActivity.this, DrawBackActivity.class);
					intent.putExtra("mOrderinfoId", detials.getOrderId());
				}
			}

			break;
		case R.id.activty_order_detials_goto_pay:
			if (detials != null && !"".equals(detials)) {
				// States 2, 4, 6 and 7 hide this button, and any other unlisted state falls to
				// default and starts nothing.
				switch (Integer.parseInt(detials.getOrderState())) {
				case 0:
					OrderInfo mOrderInfo = new OrderInfo();
					mOrderInfo.setId(detials.getOrderId());
					mOrderInfo.setTotalMoney(detials.getTotalMoney());
					mOrderInfo.setPrice(detials.getPayMoney());
					mOrderInfo.setServiceName(detials.getProjectType());
					mOrderInfo.setOrderNo(detials.getOrderNo());
					mOrderInfo.setHongBaoCount(detials.getHongBaoCount());
					intent = new Intent(OrderDetialsActivity.this, PayRightActivity.class);
					intent.putExtra("orderInfo", mOrderInfo);
					// Finishes every registered screen, this one included, before PayRightActivity
					// is started at the end of onClick. The list is cleared only after the loop.
					for (Activity act : Constant.activitys) {
						act.finish();
					}
					
					Constant.activitys.clear();
					break;
				case 1:
					intent = new Intent(OrderDetialsActivity.this, ConsumptionActivity.class);
					intent.putExtra("mOrderinfoId", detials.getOrderId());
					break;
				case 3:
					intent = new Intent(OrderDetialsActivity.this, CommentActivity.class);
					intent.putExtra("mOrderinfoId", detials.getOrderId());
					break;
				case 5:
					intent = new Intent(OrderDetialsActivity.this, DrawBackDetialsActivity.class);
					intent.putExtra("mOrderinfoId", detials.getOrderId());
					break;
				default:
					break;
				}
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
	protected void onDestroy() {
		// Removal keeps the shared list from holding this screen after it is gone.
		Constant.activitys.remove(this);
		super.onDestroy();
	}
	
	/**
	 * 取消订单
	 * 
	 * @param id
	 */
	private void cancleOrder(String id) {
		// Sends a GET to the cancel endpoint with the order id and the user's token. Success shows
		// a toast and closes this screen, so the list does not refresh here.
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", id);
		httpClient.get(Constant.CancleOrder, params, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				ToastUtils.showToast(OrderDetialsActivity.this, "取消订单成功");
				// The screen closes only on success. Fail and error show a toast.
				finish();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				ToastUtils.showToast(OrderDetialsActivity.this, "取消订单失败");
			}

			@Override
			public void onRequestError(String code, String msg) {
				ToastUtils.showToast(OrderDetialsActivity.this, "取消订单失败");
			}

			@Override
			public void onPreRequest() {

			}
		});
	}
	
	
	
	/**
	 * 获取订单详情数据
	 * 
	 * @param dataId
	 */
	private void getInfo(String dataId) {
		// The loading dialog is cancelled in success, fail and error alike, so every finished
		// request dismisses it.
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dataId);
		volleyClient.get(Constant.GetOrderInfo, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Gson maps the response data onto OrderListDetialsInfo, whose source part holds
				// the order.
				OrderListDetialsInfo detialsInfo = new Gson().fromJson(response.getData(), new TypeToken<OrderListDetialsInfo>() {
				}.getType());
				if (detialsInfo != null && !"".equals(detialsInfo)) {
					// A response without source leaves detials unchanged, so the views keep their
					// default texts.
					if (detialsInfo.getSource() != null && !"".equals(detialsInfo.getSource())) {
						detials = detialsInfo.getSource();
						setDataInfo();
					}
				}
				// Cancelled after setDataInfo, so the dialog stays up while the views are filled.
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
