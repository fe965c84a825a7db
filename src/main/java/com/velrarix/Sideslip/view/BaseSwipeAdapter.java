/*
 * Base adapter for swipeable rows: generateView builds a row once, and fillValues binds it on
 * every getView.
 */
package com.velrarix.Sideslip.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 可侧滑条目的适配器：子类建条目（generateView）并填值（fillValues），复用的条目先收起
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row must contain a SideslipSwipeItem with the id from
		// getSwipeLayoutResourceId; closing it keeps a row opened at one position from showing
		// open at another.
		if (view == null) {
			view = generateView(position, parent);
		} else {
			((SideslipSwipeItem) view.findViewById(getSwipeLayoutResourceId(position))).close();
		}
		fillValues(position, view);
		return view;
	}
}
