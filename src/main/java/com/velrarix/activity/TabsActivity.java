/*
 * Base class for pages whose tabs are a RadioGroup of buttons paired by position with fragments. A
 * subclass sets its layout, registers its back view with this listener, and then calls showTabs.
 * Each checked button replaces the container's content with its paired fragment.
 */
package com.velrarix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 标签页：一组单选按钮各对应一个 Fragment，选中哪个就在容器里显示哪个；返回按钮关闭页面
 */
public abstract class TabsActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private int[] tabs;
	private Fragment[] fragments;
	private int container;

	/** Lets the buttons of menu show the fragments in container, and opens tab checked. */
	protected void showTabs(int menu, int container, int[] tabs, Fragment[] fragments, int checked) {
		this.tabs = tabs;
		this.fragments = fragments;
		this.container = container;
		// findViewById needs the layout already in place, so subclasses call this after
		// setContentView.
		RadioGroup group = (RadioGroup) findViewById(menu);
		group.setOnCheckedChangeListener(this);
		// The starting fragment appears through the listener set just above, so that listener must
		// be registered before the check; checked must be a valid index into tabs.
		group.check(tabs[checked]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids not in tabs, such as -1 when the group is cleared, match nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == checkedId) {
				// replace removes whatever the container showed; the same fragment instances are
				// reused from the array, so each tab keeps its object but rebuilds its view when
				// shown again.
				getSupportFragmentManager().beginTransaction().replace(container, fragments[i]).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
