/*
 * Shows the model years of a car version, one text row per year. The text comes from the year
 * name, not from a generic name field.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarYearInfo;

/**
 * 车型的年份列表
 */
public class CarYearAdapter extends DataAdapter<CarYearInfo.SourceBean> {

	public CarYearAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled one is offered. The year text is set
			// again on every call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_year, null);
		}
		CarYearInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.activity_car_year_item_tv)).setText(item.getYearName());
		return convertView;
	}
}
