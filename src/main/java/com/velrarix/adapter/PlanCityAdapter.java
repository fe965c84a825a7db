package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.PlanCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选用的城区列表
 */
public class PlanCityAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<PlanCityInfo.SourceBean> mData = new ArrayList<PlanCityInfo.SourceBean>();

	public PlanCityAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<PlanCityInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<PlanCityInfo.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popview_plan_select_city, null);
		}
		PlanCityInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_popview_plan_select_city_tv)).setText(item.getName());
		return convertView;
	}
}
