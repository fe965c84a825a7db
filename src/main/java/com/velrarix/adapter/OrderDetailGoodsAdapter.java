/*
 * Lists the goods of one order under a single shared header. setData takes the goods and a type
 * label together. getView shows the label, the header layout and the top view only on the first
 * row, and hides the item divider on the last row. Rows reuse a ViewHolder stored in the view tag.
 * Prices are parsed from strings and shown with a currency sign and two decimals.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.GoodInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAppAdapter{

	private List<GoodInfo> mData;
	private String mType;
	private Context mContext;
	/**
	 * Formats prices with exactly two decimals.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	
	public OrderDetailGoodsAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<GoodInfo>();
	}

	/**
	 * The type label is only updated together with a non-null list. With a null list, both the old
	 * list and the old label are kept.
	 */
	public void setData(List<GoodInfo> list,String type){
		if (list != null) {
			mData = list;
			mType = type;
		}
	}
	
	public List<GoodInfo> getData() {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_order_detail, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_activity_order_detail_service_name);
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_item_goods_list_name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.tv_item_goods_list_price);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item_activity_order_detail);
			viewHolder.topView = convertView.findViewById(R.id.view_item_activity_order_detail_top);
			viewHolder.bottomView = convertView.findViewById(R.id.view_item_activity_order_detail_bottom);
			viewHolder.view = convertView.findViewById(R.id.view_item_goods_list);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A non-empty brand is appended after two spaces, e.g. name "Tyre" and brand "X" give
		// "Tyre  X".
		if ((mData.get(position).getBrandName() != null) && !"".equals(mData.get(position).getBrandName())) {
			viewHolder.goodsName.setText(mData.get(position).getGoodName() + "  " + mData.get(position).getBrandName());
		}else {
			viewHolder.goodsName.setText(mData.get(position).getGoodName());
		}
		String price = mData.get(position).getPrice();
		Double priceDouble = Double.valueOf(price);
		// A price string "8" is shown as "¥8.00".
		viewHolder.price.setText("¥" + df.format(priceDouble));
		// Only position 0 shows the header and top view. Every other row must hide them
		// explicitly, because a recycled row may still have them visible.
		if (position == 0) {
			viewHolder.name.setText(mType);
			viewHolder.topView.setVisibility(View.VISIBLE);
			viewHolder.layout.setVisibility(View.VISIBLE);
			}else {
				viewHolder.layout.setVisibility(View.GONE);
				viewHolder.topView.setVisibility(View.GONE);
			}
		// bottomView is hidden in both branches. Only the item divider differs: it is hidden on
		// the last row and shown on all others.
		if (position == mData.size() - 1) {
			viewHolder.bottomView.setVisibility(View.GONE);
			viewHolder.view.setVisibility(View.GONE);
		}else {
			viewHolder.bottomView.setVisibility(View.GONE);
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder{
		TextView goodsName;
		TextView name;
		TextView price;
		ImageView icon;
		View view;
		View topView;
		View bottomView;
		LinearLayout layout;
	}
}
