/*
 * Passes the history list to setData at construction, so a null list leaves the adapter's own
 * empty list in place.
 */
package com.velrarix.adapter;

import android.content.Context;

import java.util.List;

/**
 * 搜索历史：显示给定的列表本身，列表改动后 notifyDataSetChanged 即可刷新
 */
public class ListAdapter extends HorizontalAdapter {

	public ListAdapter(Context context, List<String> history) {
		super(context);
		setData(history);
	}
}
