/*
 * Lists the car models under a brand as single text rows showing each model's name. Clicks are not
 * handled here, so the hosting list deals with them.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.ChooseCarTypeInfo;

/**
 * 品牌下的车型列表
 */
public class ChooseCarTypeAdapter extends DataAdapter<ChooseCarTypeInfo> {

	public ChooseCarTypeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled, and each call resets its text.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_car_type, null);
		}
		ChooseCarTypeInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_choose_car_type_name)).setText(item.getName());
		return convertView;
	}
}
