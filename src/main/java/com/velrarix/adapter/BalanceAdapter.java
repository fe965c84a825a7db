/*
 * Adapts a list of balance records for a ListView, showing each record's serial number, date and
 * amount, and recycles rows through a view holder kept in each row's tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.BalanceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BalanceAdapter extends BaseAppAdapter {
	private List<BalanceInfo> mData;
	private Context mContext;
	/**
	 * Always prints two decimals, e.g. 3 becomes "3.00" and 12.5 becomes "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	public BalanceAdapter(Context context) {
		super(context);
		this.mContext = context;
		mData = new ArrayList<BalanceInfo>();
	}

	public void setData(List<BalanceInfo> data) {
		// A null list is ignored, keeping whatever list was set before.
		if (data != null) {
			this.mData = data;
		}
	}

	public List<BalanceInfo> getData() {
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_balance, null);

			holder.serialNo = (TextView) convertView.findViewById(R.id.item_activity_balance_title);
			holder.recordDate = (TextView) convertView.findViewById(R.id.item_activity_balance_time);
			holder.changeMoney = (TextView) convertView.findViewById(R.id.item_activity_balance_money);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.serialNo.setText(mData.get(position).getSerialNo());
		holder.recordDate.setText(mData.get(position).getRecordDate());
		// changeMoney must be a numeric string; "-20" parses to -20.0 and is shown as "¥ -20.00".
		Double d = Double.valueOf(mData.get(position).getChangeMoney());
		holder.changeMoney.setText("¥ " + df.format(d));
		return convertView;
	}

	/**
	 * Caches the three TextViews of an inflated row so findViewById runs once per inflated row.
	 */
	class Holder {
		public TextView serialNo;
		public TextView recordDate;
		public TextView changeMoney;
	}
}
