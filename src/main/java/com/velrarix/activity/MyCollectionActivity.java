/*
 * Shows the user's favourite stores and packages as two tabs hosted by TabsActivity, with the
 * store tab at index 0 opened first. TabsActivity swaps the fragments into the container, and its
 * onClick makes the back view close the page.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrarix.application.R;

import com.velrarix.fragment.CollectionShopFragment;
import com.velrarix.fragment.PlanFragment;

/**
 * 我的收藏：收藏的门店和套餐
 */
public class MyCollectionActivity extends TabsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		findViewById(R.id.activity_my_collection_back).setOnClickListener(this);
		showTabs(R.id.tab_fragment_my_collection_rg_menu, R.id.fl_activity_my_collection,
				new int[] { R.id.tab_fragment_my_collection_rg_menu_one, R.id.tab_fragment_my_collection_rg_menu_two },
				new Fragment[] { new CollectionShopFragment(), new PlanFragment() }, 0);
	}
}
