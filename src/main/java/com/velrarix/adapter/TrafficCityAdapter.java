package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.TrafficCityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌所在省的城市
 */
public class TrafficCityAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<TrafficCityResponse.ResultBean.SourceBean> mData = new ArrayList<TrafficCityResponse.ResultBean.SourceBean>();

	public TrafficCityAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<TrafficCityResponse.ResultBean.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<TrafficCityResponse.ResultBean.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_traffic_drawer, null);
		}
		TrafficCityResponse.ResultBean.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_traffic_drawer_layout)).setText(item.getName());
		return convertView;
	}
}
