package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.MoneyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金收支记录
 */
public class CommissionAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<MoneyInfo.SourceBean> mData = new ArrayList<MoneyInfo.SourceBean>();

	public CommissionAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<MoneyInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<MoneyInfo.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commission_list, null);
		}
		MoneyInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_commission_list_title)).setText(item.getOperateType());
		((TextView) convertView.findViewById(R.id.item_commission_list_time)).setText(item.getTradingTime());
		((TextView) convertView.findViewById(R.id.item_commission_list_money)).setText(item.getChangeMoney());
		return convertView;
	}
}
