package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.velrarix.application.R;

import com.velrarix.fragment.ReleaseAllFragment;
import com.velrarix.fragment.ReleaseIngFragment;
import com.velrarix.fragment.ReleaseOverFragment;

/**
 * 我的需求：全部、进行中和已结束
 */
public class MyReleaseActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private static final int[] TABS = { R.id.tab_fragment_my_release_rg_menu_one, R.id.tab_fragment_my_release_rg_menu_two, R.id.tab_fragment_my_release_rg_menu_three };
	private final Fragment[] fragments = { new ReleaseAllFragment(), new ReleaseIngFragment(), new ReleaseOverFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_release);
		findViewById(R.id.activity_my_release_back).setOnClickListener(this);
		RadioGroup menu = (RadioGroup) findViewById(R.id.tab_fragment_my_release_rg_menu);
		menu.setOnCheckedChangeListener(this);
		String checkId = getIntent().getStringExtra("checkId");
		menu.check(TABS[checkId == null ? 0 : Integer.parseInt(checkId)]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_my_release, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
