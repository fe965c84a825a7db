/*
 * Shows commission income and spending records. Each row binds the operation type as the title,
 * the trading time, and the changed amount as text. The same binding serves the balance list
 * through MoneyAdapter.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.MoneyInfo;

/**
 * 佣金收支记录
 */
public class CommissionAdapter extends DataAdapter<MoneyInfo.SourceBean> {

	public CommissionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// All three text fields are set on every bind, so a recycled row never shows the
			// values of a previous record.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commission_list, null);
		}
		MoneyInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_commission_list_title)).setText(item.getOperateType());
		((TextView) convertView.findViewById(R.id.item_commission_list_time)).setText(item.getTradingTime());
		((TextView) convertView.findViewById(R.id.item_commission_list_money)).setText(item.getChangeMoney());
		return convertView;
	}
}
