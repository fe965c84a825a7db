/*
 * Base for adapters that show one list. It holds the context and the item list, and answers count,
 * item and id from that list. Row views are left to subclasses.
 */
package com.velrarix.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一个列表的适配器：持有数据，行视图由子类给出
 */
public abstract class DataAdapter<T> extends BaseAppAdapter {
	protected Context mContext;
	protected List<T> mData = new ArrayList<T>();

	public DataAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<T> data) {
		// A null list is ignored and the previous list is kept. A given list is stored by
		// reference, so later changes to it show after notifyDataSetChanged.
		if (data != null)
			this.mData = data;
	}

	public List<T> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}
}
