package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.velrarix.application.R;

import com.velrarix.fragment.LoseCouponFragment;
import com.velrarix.fragment.UsableCouponFragment;

/**
 * 我的优惠券：可用的和已失效的
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private static final int[] TABS = { R.id.tab_fragment_my_coupon_rg_menu_one, R.id.tab_fragment_my_coupon_rg_menu_two };
	private final Fragment[] fragments = { new UsableCouponFragment(), new LoseCouponFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		findViewById(R.id.activity_my_coupon_back).setOnClickListener(this);
		RadioGroup menu = (RadioGroup) findViewById(R.id.tab_fragment_my_coupon_rg_menu);
		menu.setOnCheckedChangeListener(this);
		menu.check(TABS[0]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_my_coupon, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
