/*
 * Shows a shop's service package and lets the user call the shop or go on to buy the package.
 * onCreate binds the views and reads the package id, appointment id and status from the intent.
 * setData then attaches both list adapters and requests the package by id. On success the parsed
 * result is kept in detialsInfo, and setInfo copies shop and package fields into the views and
 * into myOrderInfo. The click handlers later read that shared state: the call dialog uses the
 * shop's phone, and the buy button forwards myOrderInfo only after setInfo has added a package
 * line.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.adapter.PlanDetialsDonateAdapter;
import com.velrarix.adapter.PlanDetialsGoodsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MyOrderInfo;
import com.velrarix.model.OrderDetialsInfo;
import com.velrarix.model.PlanDetialsInfo;
import com.velrarix.util.BaiDuMap;
import com.velrarix.util.DataCleanManager;
import com.velrarix.util.StringUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.ChenJianRatingBar;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目方案详情 ，接口为查询商家服务苞的详情
 */
public class ProgrammeDetialsActivity extends BaseActivity implements View.OnClickListener {

	private MyListView listView;
	private TextView back;
	private ChenJianRatingBar ratingBar;
	private TextView orderNumber;
	private ImageView shopLogo;
	private TextView shopName;
	private ImageView shopType;
	private TextView shopAddress;
	private ImageView shopPhone;
	private TextView shopDistance;
	private ImageView coupon;
	private TextView totalprice;
	private TextView submit;
	private TextView remark;// 使用规则Text
	private LayoutDialog dialog;
	private PlanDetialsInfo detialsInfo = null;
	/**
	 * Formats prices with two decimals, so a price of "88" shows as ¥88.00元 and "12.5" as ¥12.50元.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Package id from the "ID" extra; when it is null or empty no request is made and the screen
	 * stays unfilled.
	 */
	private String id;
	/**
	 * Appointment id from the "appiontID" extra, copied into myOrderInfo so the order carries it
	 * to the submit screen.
	 */
	private String appointId;
	private MyListView listView1;
	private PlanDetialsGoodsAdapter planDetialsGoodsAdapter;
	private PlanDetialsDonateAdapter planDetialsDonateAdapter;

	/**
	 * Status from the intent; onClick compares it with "2" to refuse a second purchase.
	 */
	private String statues;

	/**
	 * Filled by setInfo and passed to SubmitPlanOrderActivity on purchase. It starts non-null
	 * with no package line, so a tap before the response arrives does nothing.
	 */
	private MyOrderInfo myOrderInfo = new MyOrderInfo();
	/**
	 * A single reused line item; setInfo fills it with count "1" and wraps it in a fresh
	 * one-element list on each response.
	 */
	private OrderDetialsInfo orderDetialsInfo = new OrderDetialsInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programme_detials);
		initView();
		setData();
		setListener();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		Constant.activitys.add(this);
		id = getIntent().getStringExtra("ID");
		appointId = getIntent().getStringExtra("appiontID");
		statues = getIntent().getStringExtra("status");// 2 已选择报价
		listView = (MyListView) findViewById(R.id.activty_my_plan_detials_listview);
		listView1 = (MyListView) findViewById(R.id.activty_my_plan_detials_donate_list_view);
		back = (TextView) findViewById(R.id.activity_car_year_back);
		ratingBar = (ChenJianRatingBar) findViewById(R.id.item_fragment_home_page_shop_score);
		orderNumber = (TextView) findViewById(R.id.item_fragment_home_page_shop_order_num);
		shopLogo = (ImageView) findViewById(R.id.item_fragment_home_page_shop_logo);
		shopName = (TextView) findViewById(R.id.item_fragment_home_page_shop_name);
		shopType = (ImageView) findViewById(R.id.item_fragment_home_page_shop_type);
		shopAddress = (TextView) findViewById(R.id.item_fragment_home_page_shop_location);
		shopPhone = (ImageView) findViewById(R.id.activty_my_plan_detials_collect_plan);
		shopDistance = (TextView) findViewById(R.id.item_fragment_home_page_shop_distance);
		coupon = (ImageView) findViewById(R.id.item_fragment_home_page_shop_coupon);
		totalprice = (TextView) findViewById(R.id.activty_my_plan_detials_total_price);
		submit = (TextView) findViewById(R.id.activty_my_plan_detials_buy_right_now);
		remark = (TextView) findViewById(R.id.plan_detials_remark);
		// Confirmation dialog shown before calling the shop; its two buttons are wired in
		// setListener.
		dialog = new LayoutDialog(this, "是否拨打电话", "", "确定", "取消");
		planDetialsGoodsAdapter = new PlanDetialsGoodsAdapter(this);
		planDetialsDonateAdapter = new PlanDetialsDonateAdapter(this);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		listView.setAdapter(planDetialsGoodsAdapter);
		listView1.setAdapter(planDetialsDonateAdapter);
		if (id != null && !"".equals(id)) {
			getData(id);
		}

	}

	/**
	 * Callers must make sure detialsInfo and its source are non-null, as getData does before
	 * calling. The shop block and the package block each run only when their part of the response
	 * is present.
	 */
	protected void setInfo() {
		if (detialsInfo.getSource().getShopShortInfo() != null && !"".equals(detialsInfo.getSource().getShopShortInfo())) {
			myOrderInfo.setShopId(detialsInfo.getSource().getShopShortInfo().getId());
			myOrderInfo.setShopLogo(detialsInfo.getSource().getShopShortInfo().getLogo());
			myOrderInfo.setShopName(detialsInfo.getSource().getShopShortInfo().getName());
			myOrderInfo.setShopAddress(detialsInfo.getSource().getShopShortInfo().getAddress());
			myOrderInfo.setLongitude(detialsInfo.getSource().getShopShortInfo().getLongitude());
			myOrderInfo.setLatitude(detialsInfo.getSource().getShopShortInfo().getLatitude());
			myOrderInfo.setContactPhone(detialsInfo.getSource().getShopShortInfo().getContactPhone());
			myOrderInfo.setZizhiImage(detialsInfo.getSource().getShopShortInfo().getImages());
			myOrderInfo.setGood_AppointmentId(appointId);
			
			
			// Only the first character of the score string is used, so "4.6" selects 4 stars; the
			// string must start with a digit for parseInt to succeed.
			String number = detialsInfo.getSource().getShopShortInfo().getAvgScore().substring(0, 1);
			ratingBar.setCountSelected(Integer.parseInt(number));
			if (detialsInfo.getSource().getShopShortInfo().isIsHaveCoupon()) {
				coupon.setVisibility(View.VISIBLE);
			} else {
				coupon.setVisibility(View.GONE);
			}

			imageLoader.displayImage(detialsInfo.getSource().getShopShortInfo().getLogo(), shopLogo, options);
			// The images value shown in shopType is the same value stored above as the order's
			// zizhi image.
			imageLoader.displayImage(detialsInfo.getSource().getShopShortInfo().getImages(), shopType, options);
			StringUtils.filtNull(shopName, detialsInfo.getSource().getShopShortInfo().getName());
			StringUtils.filtNull(shopAddress, detialsInfo.getSource().getShopShortInfo().getAddress());

		}

		if (detialsInfo.getSource().getPackage() != null && !"".equals(detialsInfo.getSource().getPackage())) {

			// 订单详情信息类添加
			orderDetialsInfo.setCount("1");
			orderDetialsInfo.setHaveCoupon(detialsInfo.getSource().getPackage().isIsHot());
			orderDetialsInfo.setId(detialsInfo.getSource().getPackage().getPackageID());
			orderDetialsInfo.setImage(detialsInfo.getSource().getPackage().getPackageImage());
			orderDetialsInfo.setMarketPrice(detialsInfo.getSource().getPackage().getMarketPrice());
			orderDetialsInfo.setName(detialsInfo.getSource().getPackage().getPackageName());
			orderDetialsInfo.setPrice(detialsInfo.getSource().getPackage().getPrice());
			// A new list on each response keeps myOrderInfo at exactly one line item, and that
			// line item is what enables the buy button.
			List<OrderDetialsInfo> detialsInfos = new ArrayList<OrderDetialsInfo>();
			detialsInfos.add(orderDetialsInfo);
			myOrderInfo.setOrderDetialsInfos(detialsInfos);

			if (detialsInfo.getSource().getShopShortInfo() != null) {
				// The sold count is set only here, so it stays unset when the response has no
				// package.
				StringUtils.filtNull(orderNumber, "已售" + detialsInfo.getSource().getShopShortInfo().getSaleCount() + "单");
			}
			// Double.valueOf needs a numeric price string; the parsed value is then formatted
			// through df.
			double price = Double.valueOf(detialsInfo.getSource().getPackage().getPrice());
			totalprice.setText("¥" + df.format(price) + "元");
			if (detialsInfo.getSource().getPackage().getRemark() != null && !"".equals(detialsInfo.getSource().getPackage().getRemark())) {

				remark.setText(detialsInfo.getSource().getPackage().getRemark());
			} else {
				remark.setText("商家暂未制定使用规则");
			}
			if (detialsInfo.getSource().getShopShortInfo() != null && detialsInfo.getSource().getShopShortInfo().getLongitude() != null
					&& detialsInfo.getSource().getShopShortInfo().getLatitude() != null) {
				// Without a located city the distance is left blank. Otherwise BaiDuMap computes
				// the distance from the user's stored coordinates to the shop's, and
				// DataCleanManager formats it. This only runs inside the package block, so a
				// response without a package never sets a distance.
				if (Constant.location.getCity() == null) {
					shopDistance.setText("");
				} else {
					Double distance = BaiDuMap.GetLongDistance(Constant.location.getLongitude(), Constant.location.getLatitude(), Double.valueOf(detialsInfo
							.getSource().getShopShortInfo().getLongitude()), Double.valueOf(detialsInfo.getSource().getShopShortInfo().getLatitude()));
					shopDistance.setText(DataCleanManager.getDiatanceFormatSize(distance));
				}
			} else {
				shopDistance.setText("");
			}
		}
		String carType = "";

		if (detialsInfo.getSource().getServiceCar() != null && detialsInfo.getSource().getServiceCar().size() > 0) {
			for (String str : detialsInfo.getSource().getServiceCar()) {
				carType = carType + str + "  ";
			}
		}

		// The goods list is refreshed only for a non-empty details list; a missing or empty list
		// leaves the adapter's earlier rows in place.
		if (detialsInfo.getSource().getPackageDetailsList() != null && detialsInfo.getSource().getPackageDetailsList().size() > 0) {
			planDetialsGoodsAdapter.setData(detialsInfo.getSource().getPackageDetailsList());
			planDetialsGoodsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		shopPhone.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Confirming starts ACTION_CALL with a tel: URI, which needs the Android call-phone
		// permission. When the response has no shop phone, a toast is shown instead and nothing
		// starts.
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				Intent intent = null;
				if (detialsInfo != null && detialsInfo.getSource() != null && detialsInfo.getSource().getShopShortInfo() != null
						&& detialsInfo.getSource().getShopShortInfo().getContactPhone() != null) {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detialsInfo.getSource().getShopShortInfo().getContactPhone()));
				}else{
					ToastUtils.showToast(ProgrammeDetialsActivity.this, "商家未上传联系方式");
				}
				if (intent != null) {
					startActivity(intent);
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
		// Only the buy branch can set intent, and the single startActivity at the end launches
		// whatever it chose.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_car_year_back:
			finish();
			break;
		case R.id.activty_my_plan_detials_collect_plan:
			dialog.show();
			break;
		case R.id.activty_my_plan_detials_buy_right_now:
			// A status of "2" stops the purchase with a toast before any login check.
			if ("2".equals(statues)) {
				ToastUtils.showToast(ProgrammeDetialsActivity.this, "您已选择过一个报价的套餐，不可以重复选择");
				return;
			}
			// Users who are not logged in go to LoginActivity. Logged-in users go to
			// SubmitPlanOrderActivity only once setInfo has added a line item; otherwise the tap
			// does nothing.
			if (Constant.userInfo != null) {
				if (myOrderInfo != null && !"".equals(myOrderInfo) && myOrderInfo.getOrderDetialsInfos() != null
						&& myOrderInfo.getOrderDetialsInfos().size() > 0) {

					intent = new Intent(ProgrammeDetialsActivity.this, SubmitPlanOrderActivity.class);
					intent.putExtra("myOrderInfo", myOrderInfo);
				}

			} else {
				intent = new Intent(ProgrammeDetialsActivity.this, LoginActivity.class);
			}
			break;
		default:
			break;
		}
		if(intent!=null){
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void getData(String id) {
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		// The Token header is always sent, with an empty value when no user is logged in.
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		} else {
			headers.put("Token", "");
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("packageID", id);
		httpClient.get(Constant.GetPackageInfo, param, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Replaced on every success and read later by the call dialog; it stays null until
				// the first successful response arrives.
				detialsInfo = new Gson().fromJson(response.getData(), new TypeToken<PlanDetialsInfo>() {
				}.getType());
				if (detialsInfo != null && detialsInfo.getSource() != null) {
					setInfo();
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// Failure and error only close the dialog, leaving the screen and myOrderInfo
				// unchanged, so buying stays unavailable.
				getlDialog().dismiss();
			}

			@Override
			public void onRequestError(String code, String msg) {
				getlDialog().dismiss();
			}

			@Override
			public void onPreRequest() {

			}

		});

	}

}
