package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.velrarix.application.R;

import com.velrarix.fragment.CollectionShopFragment;
import com.velrarix.fragment.PlanFragment;

/**
 * 我的收藏：收藏的门店和套餐
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private static final int[] TABS = { R.id.tab_fragment_my_collection_rg_menu_one, R.id.tab_fragment_my_collection_rg_menu_two };
	private final Fragment[] fragments = { new CollectionShopFragment(), new PlanFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		findViewById(R.id.activity_my_collection_back).setOnClickListener(this);
		RadioGroup menu = (RadioGroup) findViewById(R.id.tab_fragment_my_collection_rg_menu);
		menu.setOnCheckedChangeListener(this);
		menu.check(TABS[0]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_my_collection, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
