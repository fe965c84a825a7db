/*
 * Shows CouponInfo rows in a list, with one coupon per item view that is recycled through a
 * ViewHolder kept in its tag. Each bind writes the price, name, minimum spend, validity range and
 * shop name, so no text lingers from a reused row.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class UseCouponAdapter extends BaseAppAdapter{
	private Context mContext;
	private List<CouponInfo> mData;
	
	
	public UseCouponAdapter(Context context ){
		super(context);
		mContext = context;
		mData = new ArrayList<CouponInfo>();
	}
	
	
	/**
	 * Null is ignored so getCount never sees a null list; a non-null list is kept by reference.
	 */
	public void setData(List<CouponInfo> mData){
		if (mData != null) {
			this.mData =mData;
		}
	}
	
	public List<CouponInfo> getData(){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its text views are cached in the tag; a recycled row reads
		// them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_use_coupon, null);
			viewHolder.couponPrice = (TextView) convertView.findViewById(R.id.item_coupon_price);
			viewHolder.couponName = (TextView) convertView.findViewById(R.id.item_coupon_name_lv);
			viewHolder.limitPrice = (TextView) convertView.findViewById(R.id.item_coupon_limit_price);
			viewHolder.endDate = (TextView) convertView.findViewById(R.id.item_coupon_limit_time);
			viewHolder.range = (TextView) convertView.findViewById(R.id.item_coupon_range);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.couponPrice.setText(mData.get(position).getCouponPrice());
		viewHolder.couponName.setText(mData.get(position).getName());
		// The minimum spend is shown by wrapping the limit price in fixed text before and after
		// it.
		viewHolder.limitPrice.setText("满  ¥ "+mData.get(position).getLimitPrice()+"可以使用");
		// Only the first ten characters of each date string are shown, e.g. the date part of a
		// date-time value; each date string must have at least ten characters.
		viewHolder.endDate.setText("使用期限："+mData.get(position).getStartDate().substring(0, 10)
				+"至"+mData.get(position).getEndDate().substring(0, 10));
		viewHolder.range.setText("使用范围："+mData.get(position).getShopName());
		return convertView;
	}

	class ViewHolder {
		TextView couponName,couponPrice,limitPrice,endDate,range;
	}
	
}
