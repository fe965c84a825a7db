/*
 * Always reports zero rows, so the list never asks it for a view. getItem returns null, and
 * getView returns the recycled view unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 套餐赠送的项目；套餐详情还没有赠送数据，列表为空
 */
public class PlanDetialsDonateAdapter extends BaseAppAdapter {

	public PlanDetialsDonateAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
