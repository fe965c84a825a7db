/*
 * Lists commission entries, each showing a date and an amount, from a list that setData replaces.
 * A null list is ignored. Rows reuse a Holder stored in the view tag, and each bind reads the
 * entry at its position.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.MyCommissionInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCommissionAdapter extends BaseAppAdapter{

	private List<MyCommissionInfo> mData;
	private Context mContext;
	/**
	 * Always keeps two decimals, e.g. 3 becomes "3.00" and 12.5 becomes "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	
	public MyCommissionAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<MyCommissionInfo>();
	}

	public void setData(List<MyCommissionInfo> data){
		if (data != null) {
			mData = data;
		}
	}
	
	public List<MyCommissionInfo> getData() {
		return mData;
	}
	
	@Override
	public int getCount() {
		// No placeholder row here, so an empty list shows nothing.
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_my_commission, null);
			holder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time_fen);
			holder.money = (TextView) convertView.findViewById(R.id.tv_order_money_fen);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
				// Keeps only the first ten characters of the time string as the date.
				holder.orderTime.setText(mData.get(position).getTime().substring(0, 10));
				String money = mData.get(position).getMoney();
				// The amount arrives as a string and is parsed, then reformatted with two
				// decimals.
				Double moneyDouble = Double.valueOf(money);
				holder.money.setText(df.format(moneyDouble));
		return convertView;
	}

	class Holder{
		
		public TextView money;
		public TextView orderTime;
	}
}
