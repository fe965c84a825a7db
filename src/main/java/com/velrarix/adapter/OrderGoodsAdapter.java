/*
 * Binds the goods of one order, given as a list of OrderDetialsInfo, into rows that show an image,
 * the name, an optional coupon badge, a struck-through market price, the current price and the
 * quantity. Rows are recycled through a Holder kept in the view tag. The image is loaded with the
 * imageLoader and options inherited from BaseAppAdapter.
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
import com.velrarix.model.OrderDetialsInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter  extends BaseAppAdapter {
	
	private Context mContext;
    private List<OrderDetialsInfo> mData;
    DecimalFormat df = new DecimalFormat("0.00");

	public OrderGoodsAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<OrderDetialsInfo>();
	}

	/**
	 * A null list is ignored; a non-null list is kept by reference without copying, and no redraw
	 * is triggered here.
	 */
	public void setData(List<OrderDetialsInfo> data) {
        if(data != null){
            mData = data;
        }
	}
	
	public List<OrderDetialsInfo> getData() {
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
        
        // setFlags replaces the paint's whole flag set with the strike-through flag alone rather
        // than adding it; repeating this on every bind gives the same result.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加横线
        
        imageLoader.displayImage(mData.get(position).getImage(), holder.planLogo, options);
        
        // Both branches set visibility so that a recycled row does not keep the previous good's
        // coupon badge.
        if (mData.get(position).isHaveCoupon()) {
			holder.coupon.setVisibility(View.VISIBLE);
		}else{
			holder.coupon.setVisibility(View.GONE);
		}
        // Appending an empty string turns the name into text; a null name shows as the word null.
        holder.planName.setText(mData.get(position).getName()+"");

        // Both prices are parsed from strings and shown with two decimals plus a currency suffix,
        // e.g. "99" becomes 99.00.
        double OriginalPrice = Double.valueOf(mData.get(position).getMarketPrice());
        holder.originalPrice.setText(df.format(OriginalPrice)+"元");
        double CurrentPrice = Double.valueOf(mData.get(position).getPrice());
        holder.currentPrice.setText(df.format(CurrentPrice)+"元");

        // The quantity is prefixed with X and two spaces, e.g. a count of 3 shows as X  3.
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
