/*
 * Shows the user's service requests as three tabs through TabsActivity. The starting tab's index
 * comes from the string extra "checkId", so "1" opens the second tab and a missing extra opens the
 * first.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrarix.application.R;

import com.velrarix.fragment.ReleaseAllFragment;
import com.velrarix.fragment.ReleaseIngFragment;
import com.velrarix.fragment.ReleaseOverFragment;

/**
 * 我的需求：全部、进行中和已结束
 */
public class MyReleaseActivity extends TabsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_release);
		findViewById(R.id.activity_my_release_back).setOnClickListener(this);
		String checkId = getIntent().getStringExtra("checkId");
		// TabsActivity pairs button i with fragment i, so both arrays must stay in the same order.
		showTabs(R.id.tab_fragment_my_release_rg_menu, R.id.fl_activity_my_release,
				new int[] { R.id.tab_fragment_my_release_rg_menu_one, R.id.tab_fragment_my_release_rg_menu_two, R.id.tab_fragment_my_release_rg_menu_three },
				new Fragment[] { new ReleaseAllFragment(), new ReleaseIngFragment(), new ReleaseOverFragment() }, checkId == null ? 0 : Integer.parseInt(checkId));
	}
}
