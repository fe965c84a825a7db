package com.velrarix.util;

import android.view.View;
import android.view.ViewGroup;

import com.velrarix.view.MyListView;

/**
 * 让首页的附近商户列表按条目和底部"更多"的高度展开
 */
public class ListViewHeightUtils1 {

	public static void setListViewHeightBasedOnChildren(MyListView listView, View footerView) {
		ListViewHeightUtils.setListViewHeightBasedOnChildren(listView);
		footerView.measure(0, 0);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height += footerView.getMeasuredHeight();
		listView.setLayoutParams(params);
	}
}
