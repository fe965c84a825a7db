/*
 * Renders the user's coupons as rows showing the amount, shop name, a minimum-spend line and a
 * validity range. Rows are reused through a Holder kept in the view tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.UserCouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAppAdapter {

	/**
	 * The context is used only to inflate rows.
	 */
	private Context mContext;
	private List<UserCouponInfo.SourceBean> mData;

	public CouponAdapter(Context context) {
		super(context);
		this.mContext = context;
		mData = new ArrayList<>();
	}

	/**
	 * Keeps the passed list itself; null is ignored and the earlier list stays.
	 */
	public void setData(List<UserCouponInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<UserCouponInfo.SourceBean> getData() {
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_coupon, null);
			holder.isLose = (ImageView) convertView
					.findViewById(R.id.item_my_coupon_is_lose);
			holder.couponPricw = (TextView) convertView
					.findViewById(R.id.item_my_coupon_moeny);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.item_my_coupon_shop_name);
			holder.couponLimit = (TextView) convertView
					.findViewById(R.id.item_my_coupon_limit);
			holder.souponTime = (TextView) convertView
					.findViewById(R.id.item_my_coupon_time);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.couponPricw.setText(mData.get(position).getCouponPrice());
		holder.shopName.setText(mData.get(position).getShopName());
		// Reads "spend at least X to use", e.g. a limit of 100 gives "消费满100可用".
		holder.couponLimit.setText("消费满"+mData.get(position).getLimitPrice()+"可用");
		// Keeps the first ten characters of each start and end string, joined as "使用期限:start至end".
		// A string shorter than ten characters throws StringIndexOutOfBoundsException.
		holder.souponTime.setText("使用期限:"+mData.get(position).getStartDate().substring(0, 10)+"至"+mData.get(position).getEndDate().substring(0, 10));
		// The marker image is hidden on every row, whatever the coupon's data.
		holder.isLose.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Caches the five child views so lookups run only on inflation.
	 */
	class Holder {

		public TextView couponPricw;
		public TextView shopName;
		public ImageView isLose;
		public TextView couponLimit;
		public TextView souponTime;
	}
}
