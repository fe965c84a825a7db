/*
 * Shows each sale version of a car year as one text row holding its name. A recycled row is
 * reused, and only its text is replaced.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarYearSaleInfo;

/**
 * 车型年款（销售版本）列表
 */
public class CarTypeAdapter extends DataAdapter<CarYearSaleInfo.SourceBean> {

	public CarTypeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the root layout parameters of the row layout, and
			// the list supplies its own.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_type, null);
		}
		CarYearSaleInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.activity_car_type_item_tv)).setText(item.getName());
		return convertView;
	}
}
