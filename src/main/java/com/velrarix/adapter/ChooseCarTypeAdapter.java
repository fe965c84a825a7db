package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.ChooseCarTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌下的车型列表
 */
public class ChooseCarTypeAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<ChooseCarTypeInfo> mData = new ArrayList<ChooseCarTypeInfo>();

	public ChooseCarTypeAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<ChooseCarTypeInfo> data) {
		if (data != null)
			this.mData = data;
	}

	public List<ChooseCarTypeInfo> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_car_type, null);
		}
		ChooseCarTypeInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_choose_car_type_name)).setText(item.getName());
		return convertView;
	}
}
