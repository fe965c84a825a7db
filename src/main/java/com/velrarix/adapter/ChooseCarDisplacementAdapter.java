package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.ChooseCarDisplacementInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型的排量列表
 */
public class ChooseCarDisplacementAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<ChooseCarDisplacementInfo> mData = new ArrayList<ChooseCarDisplacementInfo>();

	public ChooseCarDisplacementAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<ChooseCarDisplacementInfo> data) {
		if (data != null)
			this.mData = data;
	}

	public List<ChooseCarDisplacementInfo> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_car_displacement, null);
		}
		ChooseCarDisplacementInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_choose_car_displacement_name)).setText(item.getName());
		return convertView;
	}
}
