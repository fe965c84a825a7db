/*
 * Shows a confirmation screen for the order in the "orderInfo" extra, with its number, shop name
 * and total to two decimals. It adds itself to the shared Constant.activitys list; both buttons
 * finish every activity in that list, clear it and then finish this one, and the jump button first
 * opens MainActivity with "paysuccess" and "success" set to "1".
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.OrderInfo;
import com.velrarix.util.ACache;

import java.text.DecimalFormat;

public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {
	
	private Button back;
	
	private TextView jump;
	private TextView orderNo;
	private TextView shopAddress;
	private TextView consumptionAmount;
	
	private ACache mACache;
	private ACache mACache1;
	
	public OrderInfo orderInfo;
	DecimalFormat df = new DecimalFormat("0.00");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_pay_success);
		mACache = ACache.get(this);
		mACache1 = ACache.get(this);
 		
		initView();
		setData();
		setListener();
		
	}
	
	private void initView() {
		// Appends without clearing, so the screens that came before stay in the list and are
		// finished together with this one.
		Constant.activitys.add(this);
		//获取传递的值
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		
		back = (Button) findViewById(R.id.iv_pay_success_back);
		jump = (TextView) findViewById(R.id.tv_jump_order_success);
		orderNo = (TextView) findViewById(R.id.tv_order_number_pay);
		shopAddress = (TextView) findViewById(R.id.tv_shop_address_pay);
		consumptionAmount = (TextView) findViewById(R.id.tv_money_pay_success);
	}
	private void setData() {
		orderNo.setText("订 单 号   ：" + orderInfo.getOrderNo());
		shopAddress.setText("服务店铺 ：" + orderInfo.getShopName());
		// Double.valueOf parses the total string, so "88" is shown as "88.00".
		consumptionAmount.setText("金        额 ：" + df.format(Double.valueOf(orderInfo.getTotalMoney())));
	}
	private void setListener() {
		back.setOnClickListener(this);
		jump.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pay_success_back:
			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			// Clearing after the loop stops the shared list from keeping finished activities for
			// later screens.
			Constant.activitys.clear();
			finish();
			break;
		case R.id.tv_jump_order_success:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("paysuccess", "1");
			intent.putExtra("success", "1");
			startActivity(intent);
			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			Constant.activitys.clear();
			finish();
			break;

		default:
			break;
		}
	}
	
}
