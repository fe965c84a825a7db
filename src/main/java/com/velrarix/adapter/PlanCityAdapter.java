/*
 * Lists city districts for filtering, one text row per district name. Selection is handled outside
 * this adapter.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.PlanCityInfo;

/**
 * 筛选用的城区列表
 */
public class PlanCityAdapter extends DataAdapter<PlanCityInfo.SourceBean> {

	public PlanCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled, and its text is rebound on every call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popview_plan_select_city, null);
		}
		PlanCityInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_popview_plan_select_city_tv)).setText(item.getName());
		return convertView;
	}
}
