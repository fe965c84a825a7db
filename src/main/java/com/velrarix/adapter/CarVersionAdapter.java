package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarVersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系下的车型列表
 */
public class CarVersionAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<CarVersionInfo.SourceBean> mData = new ArrayList<CarVersionInfo.SourceBean>();

	public CarVersionAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<CarVersionInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<CarVersionInfo.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_version, null);
		}
		CarVersionInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.activity_car_version_item_tv)).setText(item.getName());
		return convertView;
	}
}
