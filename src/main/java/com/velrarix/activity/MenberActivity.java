package com.velrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velrarix.application.R;

import com.velrarix.fragment.FirstClassMenberFragment;
import com.velrarix.fragment.SecondClassMenberFragment;

/**
 * 我的会员：一级和二级会员，标签上显示人数
 */
public class MenberActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		FirstClassMenberFragment.OnMenberFirstListener, SecondClassMenberFragment.OnMenberListener {
	private static final int[] TABS = { R.id.tab_fragment_menber_rg_menu_one, R.id.tab_fragment_menber_rg_menu_two };
	private final Fragment[] fragments = { new FirstClassMenberFragment(), new SecondClassMenberFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber);
		findViewById(R.id.activity_menber_back).setOnClickListener(this);
		RadioGroup menu = (RadioGroup) findViewById(R.id.tab_fragment_menber_rg_menu);
		menu.setOnCheckedChangeListener(this);
		menu.check(TABS[0]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_activity_menber, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onMenberFirstListener(String num) {
		((RadioButton) findViewById(TABS[0])).setText(getString(R.string.activity_first_menber) + "(" + num + ")");
	}

	@Override
	public void onMenberListener(String s) {
		((RadioButton) findViewById(TABS[1])).setText(getString(R.string.activity_second_menber) + "(" + s + ")");
	}
}
