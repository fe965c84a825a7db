/*
 * Embeds the guidance view created by BNRouteGuideManager of the Baidu navigation SDK into a frame
 * layout on this page, below a back view that closes it.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.velrarix.application.R;

/**
 * 导航页：显示导航器为已规划路线给出的引导
 */
public class NavigationGuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_guide);
		// Only this back view is registered, so every click reaching onClick finishes the
		// activity.
		findViewById(R.id.activity_navigation_guide_back).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.activity_navigation_guide_info))
				.addView(BNRouteGuideManager.getInstance().onCreate(this, null));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
