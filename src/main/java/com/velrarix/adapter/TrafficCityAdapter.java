/*
 * Lists the cities of the chosen licence plate province, one text row per city name. Selection is
 * handled by the hosting screen.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.TrafficCityResponse;

/**
 * 车牌所在省的城市
 */
public class TrafficCityAdapter extends DataAdapter<TrafficCityResponse.ResultBean.SourceBean> {

	public TrafficCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled, and the city name is rebound on every
			// call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_traffic_drawer, null);
		}
		TrafficCityResponse.ResultBean.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_traffic_drawer_layout)).setText(item.getName());
		return convertView;
	}
}
