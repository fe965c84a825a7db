/*
 * Hosts the first- and second-class member lists as two tabs through TabsActivity. The two
 * fragments report member counts back through their listener interfaces, and those counts relabel
 * the buttons. Tab 0 opens first, and the back view closes the page through TabsActivity.onClick.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.velrarix.application.R;

import com.velrarix.fragment.FirstClassMenberFragment;
import com.velrarix.fragment.SecondClassMenberFragment;

/**
 * 我的会员：一级和二级会员，标签上显示人数
 */
public class MenberActivity extends TabsActivity implements
		FirstClassMenberFragment.OnMenberFirstListener, SecondClassMenberFragment.OnMenberListener {
	/**
	 * Button ids in tab order; both count callbacks look up their button here by index.
	 */
	private static final int[] TABS = { R.id.tab_fragment_menber_rg_menu_one, R.id.tab_fragment_menber_rg_menu_two };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber);
		findViewById(R.id.activity_menber_back).setOnClickListener(this);
		showTabs(R.id.tab_fragment_menber_rg_menu, R.id.fl_activity_menber, TABS,
				new Fragment[] { new FirstClassMenberFragment(), new SecondClassMenberFragment() }, 0);
	}

	/**
	 * Builds the label as the string resource followed by the count in brackets, so a num of "12"
	 * gives "(12)" after the text; num is inserted exactly as given.
	 */
	@Override
	public void onMenberFirstListener(String num) {
		((RadioButton) findViewById(TABS[0])).setText(getString(R.string.activity_first_menber) + "(" + num + ")");
	}

	@Override
	public void onMenberListener(String s) {
		((RadioButton) findViewById(TABS[1])).setText(getString(R.string.activity_second_menber) + "(" + s + ")");
	}
}
