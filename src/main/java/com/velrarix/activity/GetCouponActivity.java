/*
 * Shows the new-user coupon page; the jump image is the only registered view and closes it.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;

import com.velrarix.application.R;

/**
 * 新用户首次登录后的领券页：展示新人优惠券，点击按钮返回
 */
public class GetCouponActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_coupon);
		findViewById(R.id.image_coupon_get_jump).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only this id is wired to the listener, so no other view reaches onClick.
		case R.id.image_coupon_get_jump:
			finish();
			break;
		default:
			break;
		}
	}
}
