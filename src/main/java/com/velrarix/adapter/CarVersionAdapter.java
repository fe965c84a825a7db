/*
 * Lists the car versions of one series as single text rows showing each version's name. A recycled
 * row keeps its view, and only the text is rebound.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarVersionInfo;

/**
 * 车系下的车型列表
 */
public class CarVersionAdapter extends DataAdapter<CarVersionInfo.SourceBean> {

	public CarVersionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list offers no recycled view to reuse.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_version, null);
		}
		CarVersionInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.activity_car_version_item_tv)).setText(item.getName());
		return convertView;
	}
}
