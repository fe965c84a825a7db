package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.velrarix.application.R;

import com.velrarix.fragment.OrderAllFragment;
import com.velrarix.fragment.OrderCommentFragment;
import com.velrarix.fragment.OrderDrawbackFragment;
import com.velrarix.fragment.OrderPayFragment;
import com.velrarix.fragment.OrderWaitPayFragment;

/**
 * 我的订单：全部、待付款、待消费、待评价和退款；orderType 为 1 到 4 时打开对应的标签
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private static final int[] TABS = { R.id.tab_fragment_my_order_rg_menu_one, R.id.tab_fragment_my_order_rg_menu_two, R.id.tab_fragment_my_order_rg_menu_three, R.id.tab_fragment_my_order_rg_menu_four, R.id.tab_fragment_my_order_rg_menu_five };
	private final Fragment[] fragments = { new OrderAllFragment(), new OrderWaitPayFragment(), new OrderPayFragment(), new OrderCommentFragment(), new OrderDrawbackFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		findViewById(R.id.activity_my_order_back).setOnClickListener(this);
		RadioGroup menu = (RadioGroup) findViewById(R.id.tab_fragment_my_order_rg_menu);
		menu.setOnCheckedChangeListener(this);
		menu.check(TABS[getIntent().getStringExtra("orderType") == null ? 0 : Integer.parseInt(getIntent().getStringExtra("orderType"))]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_my_order, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
