/*
 * Shows the first level of service types. Each row holds the type's name and is highlighted when
 * the item is marked selected. The second and third levels reuse this binding.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.PlanServiceTypeInfo;

/**
 * 服务类型的第一级，选中的高亮
 */
public class PlanFirstAdapter extends DataAdapter<PlanServiceTypeInfo.SourceBean> {

	public PlanFirstAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plan_first, null);
		}
		PlanServiceTypeInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_plan_first_tv)).setText(item.getName());
		// The selected state is read from the item on every bind, so a recycled row never keeps
		// another item's highlight. The caller flips the flags and refreshes the list.
		convertView.findViewById(R.id.item_plan_first_tv).setSelected(item.isSelected());
		return convertView;
	}
}
