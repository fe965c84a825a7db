/*
 * Lists the coupons usable on the MyOrderInfo passed as "orderInfo". getData sends its shop id and
 * price with type "1" to GetCoupon, and the parsed list fills CouponAdapter. Tapping a row returns
 * that coupon as "couponInfo" with result 100000; back just finishes with no result set.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarix.adapter.CouponAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MyOrderInfo;
import com.velrarix.model.UserCouponInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择优惠券：列出这张订单（extra "orderInfo"）能用的优惠券，选中一张以 100000 返回 "couponInfo"
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private CouponAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		findViewById(R.id.activity_coupon_back).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.activity_coupon_list);
		adapter = new CouponAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// getData reads the shop id and price at once, so the "orderInfo" extra must be present.
		getData((MyOrderInfo) getIntent().getSerializableExtra("orderInfo"));
	}

	private void getData(MyOrderInfo orderInfo) {
		getlDialog().show();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", orderInfo.getShopId());
		params.put("money", orderInfo.getPrice());
		params.put("type", "1");
		VolleyHttpClient.getInstance(this).get(Constant.GetCoupon, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				UserCouponInfo couponInfo = new Gson().fromJson(response.getData(), new TypeToken<UserCouponInfo>() {
				}.getType());
				// The adapter data is replaced only when the response parses to a non-null source;
				// otherwise the adapter keeps what it had.
				if (couponInfo != null && couponInfo.getSource() != null) {
					adapter.setData(couponInfo.getSource());
					adapter.notifyDataSetChanged();
				}
				// Checked against the adapter rather than the response, so the toast also appears
				// when parsing gave nothing.
				if (adapter.getCount() == 0) {
					ToastUtils.showToast(CouponActivity.this, "暂无可用的优惠券");
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				if (response.getInfo() != null) {
					ToastUtils.showToast(CouponActivity.this, response.getInfo());
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String code, String msg) {
				// Transport errors close the dialog without a message.
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The list has no header views, so the click position indexes the adapter's data directly.
		intent.putExtra("couponInfo", adapter.getData().get(position));
		// setResult must come before finish for the coupon to reach the caller.
		setResult(100000, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
