package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarYearInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型的年份列表
 */
public class CarYearAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<CarYearInfo.SourceBean> mData = new ArrayList<CarYearInfo.SourceBean>();

	public CarYearAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<CarYearInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<CarYearInfo.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_year, null);
		}
		CarYearInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.activity_car_year_item_tv)).setText(item.getYearName());
		return convertView;
	}
}
