/*
 * Shows five order lists as tabs through TabsActivity and picks the starting tab from the string
 * extra "orderType". The value is parsed directly as an index into the button and fragment arrays,
 * so "2" opens the third tab; with no extra, the first tab opens.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrarix.application.R;

import com.velrarix.fragment.OrderAllFragment;
import com.velrarix.fragment.OrderCommentFragment;
import com.velrarix.fragment.OrderDrawbackFragment;
import com.velrarix.fragment.OrderPayFragment;
import com.velrarix.fragment.OrderWaitPayFragment;

/**
 * 我的订单：全部、待付款、待消费、待评价和退款；orderType 为 1 到 4 时打开对应的标签
 */
public class MyOrderActivity extends TabsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		findViewById(R.id.activity_my_order_back).setOnClickListener(this);
		String orderType = getIntent().getStringExtra("orderType");
		// The button and fragment arrays are paired by position in TabsActivity, so they must keep
		// the same length and order.
		showTabs(R.id.tab_fragment_my_order_rg_menu, R.id.fl_activity_my_order,
				new int[] { R.id.tab_fragment_my_order_rg_menu_one, R.id.tab_fragment_my_order_rg_menu_two, R.id.tab_fragment_my_order_rg_menu_three,
						R.id.tab_fragment_my_order_rg_menu_four, R.id.tab_fragment_my_order_rg_menu_five },
				new Fragment[] { new OrderAllFragment(), new OrderWaitPayFragment(), new OrderPayFragment(), new OrderCommentFragment(),
						new OrderDrawbackFragment() }, orderType == null ? 0 : Integer.parseInt(orderType));
	}
}
