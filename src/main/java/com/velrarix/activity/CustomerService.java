/*
 * Shows the customer service number and opens the dialer with it when tapped; any other registered
 * view, the back arrow, closes the page.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velrarix.application.R;

/**
 * 客服中心：显示客服电话，点击拨打
 */
public class CustomerService extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		findViewById(R.id.iv_activity_customer_back).setOnClickListener(this);
		findViewById(R.id.tv_activity_customer_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_activity_customer_phone:
			// ACTION_DIAL only fills in the dialer, so the user still confirms the call and no
			// call permission is needed.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.customer_service_center_phone))));
			break;
		default:
			finish();
			break;
		}
	}
}
