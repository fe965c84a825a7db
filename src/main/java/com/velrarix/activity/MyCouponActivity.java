/*
 * Shows usable and expired coupons as two tabs hosted by TabsActivity, opening the usable list at
 * index 0. Each fragment is created once here and swapped into the container as its button is
 * checked, and the back view closes the page.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrarix.application.R;

import com.velrarix.fragment.LoseCouponFragment;
import com.velrarix.fragment.UsableCouponFragment;

/**
 * 我的优惠券：可用的和已失效的
 */
public class MyCouponActivity extends TabsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		findViewById(R.id.activity_my_coupon_back).setOnClickListener(this);
		showTabs(R.id.tab_fragment_my_coupon_rg_menu, R.id.fl_activity_my_coupon,
				new int[] { R.id.tab_fragment_my_coupon_rg_menu_one, R.id.tab_fragment_my_coupon_rg_menu_two },
				new Fragment[] { new UsableCouponFragment(), new LoseCouponFragment() }, 0);
	}
}
