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

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市：点一个城市即选中它
 */
public class HotCityAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<CityInfo> mData = new ArrayList<CityInfo>();

	public HotCityAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<CityInfo> data) {
		if (data != null)
			this.mData = data;
	}

	public List<CityInfo> getData() {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, null);
		}
		final CityInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_hot_city_name)).setText(item.getName());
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
