/*
 * Shows the app name followed by "V" and the package's versionName; the back view finishes the
 * activity.
 */
package com.velrarix.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.activity_about_us_back).setOnClickListener(this);
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.activity_about_us_version)).setText(getString(R.string.app_name) + " V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the app's own package cannot be found; the version text then keeps
			// its layout value.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
