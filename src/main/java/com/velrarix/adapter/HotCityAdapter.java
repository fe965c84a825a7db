package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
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
		CityInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_hot_city_name)).setText(item.getName());
		return convertView;
	}
}
