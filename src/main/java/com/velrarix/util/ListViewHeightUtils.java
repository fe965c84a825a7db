/*
 * Fixes a ListView's layout height to the full height of all its rows and dividers, optionally
 * plus a footer view.
 */
package com.velrarix.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velrarix.view.MyListView;

/**
 * 让嵌套的 ListView 按全部条目的高度展开
 */
public class ListViewHeightUtils {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
			// height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304; max keeps an empty
		// adapter at 0 rather than minus one divider.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 让首页的附近商户列表按条目和底部"更多"的高度展开
	 */
	public static void setListViewHeightBasedOnChildren(MyListView listView, View footerView) {
		setListViewHeightBasedOnChildren(listView);
		footerView.measure(0, 0);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height += footerView.getMeasuredHeight();
		listView.setLayoutParams(params);
	}
}
