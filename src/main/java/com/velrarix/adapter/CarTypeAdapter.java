package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarYearSaleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型年款（销售版本）列表
 */
public class CarTypeAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<CarYearSaleInfo.SourceBean> mData = new ArrayList<CarYearSaleInfo.SourceBean>();

	public CarTypeAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<CarYearSaleInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<CarYearSaleInfo.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_type, null);
		}
		CarYearSaleInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.activity_car_type_item_tv)).setText(item.getName());
		return convertView;
	}
}
