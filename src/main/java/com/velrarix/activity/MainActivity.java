/*
 * Shows one of five bottom-tab fragments in a single container, driven by a RadioGroup whose
 * checked button maps by position in TABS to a tab index. showTab hides the current fragment and
 * then shows or lazily creates the chosen one, so each tab's fragment is built once and keeps its
 * state while hidden. Intents carrying "paysuccess", whether at launch or delivered later, check
 * the order button, which goes through the same listener.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.velrarix.application.R;
import com.velrarix.fragment.CouponFragemnt;
import com.velrarix.fragment.NewHomePageFragment;
import com.velrarix.fragment.OrderFragment;
import com.velrarix.fragment.ServiceShopFragment;
import com.velrarix.fragment.UserCenterFragment;

/**
 * 主页面：底部五个标签（首页、门店、头条、订单、我的）切换对应的Fragment。
 * 支付或取消订单后带着"paysuccess"回到这里，打开订单标签。
 */
public class MainActivity extends FragmentActivity implements NewHomePageFragment.OnChangeTableListen {
	/**
	 * Button ids in tab order; a button's position here is the index used by fragments and newTab.
	 */
	private static final int[] TABS = { R.id.tab_activity_main_rb_1, R.id.tab_activity_main_rb_2,
			R.id.tab_activity_main_rb_3, R.id.tab_activity_main_rb_4, R.id.tab_activity_main_rb_5 };
	private RadioGroup rgMenu;
	/**
	 * Filled lazily by showTab; a null slot means that tab's fragment has not been added yet.
	 */
	private final Fragment[] fragments = new Fragment[TABS.length];
	/**
	 * Stays -1 until the first showTab, so that first call has nothing to hide.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		rgMenu = (RadioGroup) findViewById(R.id.tab_activity_main_rg_menu);
		rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id not in TABS, such as -1 when the group is cleared, matches nothing and
				// leaves the view unchanged.
				for (int i = 0; i < TABS.length; i++) {
					if (TABS[i] == checkedId) {
						showTab(i);
					}
				}
			}
		});
		// Called directly rather than through the listener, so the home fragment appears without
		// any checked-change event.
		showTab(0);
		openOrdersAfterPay(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openOrdersAfterPay(intent);
	}

	private void openOrdersAfterPay(Intent intent) {
		// Only the presence of the extra matters, not its value. Checking the fourth button fires
		// the listener, which shows index 3.
		if (intent.getStringExtra("paysuccess") != null) {
			rgMenu.check(R.id.tab_activity_main_rb_4);
		}
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new NewHomePageFragment();
		case 1:
			return new ServiceShopFragment();
		case 2:
			return new CouponFragemnt();
		case 3:
			return new OrderFragment();
		// Any index other than 0 to 3 falls through to here, so 4 gives the user center.
		default:
			return new UserCenterFragment();
		}
	}

	/** 首页的"更多"打开门店标签 */
	@Override
	public void onChangeTableListen() {
		rgMenu.check(R.id.tab_activity_main_rb_2);
	}

	private void showTab(int index) {
		// Reselecting the tab already shown commits no transaction.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
		}
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
			transaction.add(R.id.main_fragment_table_mian, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		transaction.commit();
		// Recorded after commit so the next call knows which fragment to hide.
		currentTab = index;
	}
}
