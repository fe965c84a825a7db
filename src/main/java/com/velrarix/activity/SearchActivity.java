/*
 * Offers search by store or by package as two tabs hosted by TabsActivity, opening the store tab
 * first. Each fragment is created once here and swapped into the container as its button is
 * checked, and the back view closes the page.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrarix.application.R;

import com.velrarix.fragment.SearchPackageFragment;
import com.velrarix.fragment.SearchShopFragment;

/**
 * 搜索：搜门店或搜套餐，带热词和搜索历史
 */
public class SearchActivity extends TabsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.activity_search_back).setOnClickListener(this);
		showTabs(R.id.tab_activity_search_rg_menu, R.id.fl_activity_search,
				new int[] { R.id.tab_activity_search_rg_menu_one, R.id.tab_activity_search_rg_menu_two },
				new Fragment[] { new SearchShopFragment(), new SearchPackageFragment() }, 0);
	}
}
