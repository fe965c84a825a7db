package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.velrarix.application.R;

/**
 * 导航页：显示导航器为已规划的路线给出的引导（extra "routePlanNode" 为起点）
 */
public class NavigationGuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_guide);
		findViewById(R.id.activity_navigation_guide_back).setOnClickListener(this);
		BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(NativateActivity.ROUTE_PLAN_NODE);
		if (node != null) {
			((TextView) findViewById(R.id.activity_navigation_guide_info)).setText("从" + node.getName() + "出发，导航中");
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
