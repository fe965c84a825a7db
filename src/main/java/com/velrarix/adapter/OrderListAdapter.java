/*
 * Binds the goods of one order inside the nested ListView of an OrderAdapter row, one row per
 * GoodListBean, showing the name, image, price and count. Rows are recycled through a Holder in
 * the view tag. The view held in holder.view is hidden on the last row only.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.OrderListInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAppAdapter {
	
	private Context mContext;
    private List<OrderListInfo.SourceBean.GoodListBean> mData;
    DecimalFormat df = new DecimalFormat("0.00");

	public OrderListAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<OrderListInfo.SourceBean.GoodListBean>();
	}

	/**
	 * A null list is ignored; a non-null list is kept by reference, and OrderAdapter passes each
	 * order's goods list straight in.
	 */
	public void setData(List<OrderListInfo.SourceBean.GoodListBean> data) {
        if(data != null){
            mData = data;
        }
	}
	
	public List<OrderListInfo.SourceBean.GoodListBean> getData() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_ist, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_my_order_list_list_name);
            holder.logo = (ImageView) convertView.findViewById(R.id.item_my_order_list_list_img) ;
            holder.count = (TextView) convertView.findViewById(R.id.item_my_order_list_list_count);
            holder.money = (TextView) convertView.findViewById(R.id.item_my_order_list_list_price);
            holder.view = convertView.findViewById(R.id.list_list_view);

            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        holder.title.setText(mData.get(position).getName()+"");
        double Money = Double.valueOf(mData.get(position).getPrice());
        // The price gets a leading ¥ sign and a space, e.g. "12" shows as ¥ 12.00.
        holder.money.setText("\u00a5 " + df.format(Money));
        imageLoader.displayImage(mData.get(position).getGoodImage(), holder.logo, options);
        // A count of 2 shows as X 2; a null count shows as X null.
        holder.count.setText("X "+mData.get(position).getCount()+"");
        
        // Recomputed on every bind because rows are recycled. With 3 goods, only position 2 hides
        // holder.view, and positions 0 and 1 show it.
        if(position == mData.size()-1){		//	最后一个
			holder.view.setVisibility(View.GONE);
		}else{
			holder.view.setVisibility(View.VISIBLE);
		}
        
        return convertView;
    }
	
    class Holder {
        public TextView title;
        public ImageView logo;
        public TextView count;
        public TextView money;
        public View view;
    }

}
