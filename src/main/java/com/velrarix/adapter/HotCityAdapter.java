/*
 * Lists popular cities by name. Tapping one returns it to the opening screen and closes the
 * current screen.
 */
package com.velrarix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CityInfo;

/**
 * 热门城市：点一个城市即选中它
 */
public class HotCityAdapter extends DataAdapter<CityInfo> {

	public HotCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, null);
		}
		final CityInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_hot_city_name)).setText(item.getName());
		// The listener is replaced on each bind, so a recycled row returns its current city. The
		// context must be the Activity that hosts the list, because the tap casts it to set the
		// result and finish.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 与城市列表一样，选中的城市以 1 返回 "cityInfo"
				Intent intent = new Intent();
				intent.putExtra("cityInfo", item);
				((Activity) mContext).setResult(1, intent);
				((Activity) mContext).finish();
			}
		});
		return convertView;
	}
}
