/*
 * Lists the series of one brand by name. Tapping a row passes that series' id, name and maker to
 * the hosting ChooseCarActivity through getCarVersion.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.activity.ChooseCarActivity;
import com.velrarix.application.R;
import com.velrarix.model.CarSeryInfo;

/**
 * 一个品牌下的车系列表：点一个车系去选车型
 */
public class CarSeryInfoAdapter extends DataAdapter<CarSeryInfo.SourceBean.BrandsBean> {

	public CarSeryInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled, but its text and listener are reset on
		// every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_sery_info, null);
		}
		final CarSeryInfo.SourceBean.BrandsBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_car_sery_info_name)).setText(item.getName());
		// A new listener is set on each bind, so a recycled row always reports the item it now
		// shows. The cast requires the adapter to be built with a ChooseCarActivity as its
		// context, or the tap throws ClassCastException.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ChooseCarActivity) mContext).getCarVersion(item.getId(), item.getName(), item.getMaker());
			}
		});
		return convertView;
	}
}
