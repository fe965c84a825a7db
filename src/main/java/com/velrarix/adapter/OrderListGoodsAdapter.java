/*
 * Binds the goods of an order detail, one row per OrderListDetialsInfo.SourceBean.GoodListBean,
 * reusing the same row layout as OrderGoodsAdapter. Each row shows the image, name, current price
 * and quantity. The market price view is hidden on every bind, and the coupon view is looked up
 * but its visibility is never changed, so it keeps the layout's setting. Rows are recycled through
 * a Holder stored in the view tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.OrderListDetialsInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListGoodsAdapter  extends BaseAppAdapter {
	
	private Context mContext;
    private List<OrderListDetialsInfo.SourceBean.GoodListBean> mData;
    DecimalFormat df = new DecimalFormat("0.00");

	public OrderListGoodsAdapter (Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<OrderListDetialsInfo.SourceBean.GoodListBean>();
	}

	/**
	 * A null list is ignored; a non-null list is kept by reference without copying, and no redraw
	 * is triggered here.
	 */
	public void setData(List<OrderListDetialsInfo.SourceBean.GoodListBean> data) {
        if(data != null){
            mData = data;
        }
	}
	
	public List<OrderListDetialsInfo.SourceBean.GoodListBean> getData() {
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
		// The id is the row position.
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plan_order_goods, null);
            holder.planLogo = (ImageView) convertView.findViewById(R.id.activty_create_plan_logo);
            holder.planName = (TextView) convertView.findViewById(R.id.activty_create_plan_service_name);
            holder.coupon = (ImageView) convertView.findViewById(R.id.activty_create_plan_service_coupon);
            holder.currentPrice = (TextView) convertView.findViewById(R.id.activty_create_plan_current_price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.activty_create_plan_original_price);
            holder.planNumber = (TextView) convertView.findViewById(R.id.activty_create_plan_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加横线
        // The strike-through flag is still applied, but the original price view is hidden on every
        // bind, so only the current price is visible.
        holder.originalPrice.setVisibility(View.GONE);
        // The image URL comes from getGoodImage and is loaded with the imageLoader and options
        // inherited from BaseAppAdapter.
        imageLoader.displayImage(mData.get(position).getGoodImage(), holder.planLogo, options);
        holder.planName.setText(mData.get(position).getName()+"");
        // The price string is parsed as a double, e.g. "8" shows as 8.00 followed by the currency
        // suffix.
        double CurrentPrice = Double.valueOf(mData.get(position).getPrice());
        holder.currentPrice.setText(df.format(CurrentPrice)+"元");
        // A count of 4 shows as X  4.
        holder.planNumber.setText("X  " + mData.get(position).getCount()+"");
        
        return convertView;
    }
	
	
    class Holder {
        public ImageView planLogo;
        public TextView planName;
        public ImageView coupon;
        public TextView planNumber;
        public TextView originalPrice;
        public TextView currentPrice;
    }
}
