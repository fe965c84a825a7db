package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.velrarix.application.R;

import com.velrarix.fragment.SearchPackageFragment;
import com.velrarix.fragment.SearchShopFragment;

/**
 * 搜索：搜门店或搜套餐，带热词和搜索历史
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private static final int[] TABS = { R.id.tab_activity_search_rg_menu_one, R.id.tab_activity_search_rg_menu_two };
	private final Fragment[] fragments = { new SearchShopFragment(), new SearchPackageFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.activity_search_back).setOnClickListener(this);
		RadioGroup menu = (RadioGroup) findViewById(R.id.tab_activity_search_rg_menu);
		menu.setOnCheckedChangeListener(this);
		menu.check(TABS[0]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_search, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
