/*
 * Feeds a ViewPager with fragments from a list. The count and each page come straight from that
 * list, by position.
 */
package com.velrarix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面按 setData 的顺序排列
 */
public class GuideAdapter extends FragmentPagerAdapter {
	private List<Fragment> mData = new ArrayList<Fragment>();

	public GuideAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(List<Fragment> data) {
		// A null list keeps the current pages. Otherwise the caller's list is stored by reference,
		// so it should stay unchanged while it is shown.
		if (data != null)
			this.mData = data;
	}

	@Override
	public Fragment getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}
}
