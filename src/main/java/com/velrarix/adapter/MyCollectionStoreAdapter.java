/*
 * Shows collected shops as rows with logo, address, monthly sales, coupon mark and star rating,
 * and opens the shop detail screen on tap. setData supplies the list read by getCount, getItem and
 * getView. getView reuses recycled rows through a Holder in the view tag. Unlike the goods rows,
 * the tap passes only the shop id rather than the whole record.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.StoreDetialsActivity;
import com.velrarix.application.R;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.view.ChenJianRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏店铺Adapter
 */
public class MyCollectionStoreAdapter extends BaseAppAdapter {
    private Context mContext;
    /**
     * Empty until setData, then the caller's list object itself.
     */
    private List<ServiceShopInfo.SourceBean> mData;

    public MyCollectionStoreAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<ServiceShopInfo.SourceBean> data) {
        // Null is ignored so the current rows stay; no change notification is sent here.
        if (data != null) {
            mData = data;
        }
    }

    public List<ServiceShopInfo.SourceBean> getData() {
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
            // A fresh row is inflated and its views are found only when nothing is recycled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_store, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.item_fragment_home_page_shop_logo);
            holder.coupon = (ImageView) convertView.findViewById(R.id.item_fragment_home_page_shop_coupon);
            holder.shopType = (ImageView) convertView.findViewById(R.id.item_fragment_home_page_shop_type);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_fragment_home_page_shop_name);
            holder.location = (TextView) convertView.findViewById(R.id.item_fragment_home_page_shop_location);
            holder.distance = (TextView) convertView.findViewById(R.id.item_fragment_home_page_shop_distance);
            holder.orderNum = (TextView) convertView.findViewById(R.id.item_fragment_home_page_shop_order_num);
            holder.score = (ChenJianRatingBar) convertView.findViewById(R.id.item_fragment_home_page_shop_score);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_fragment_home_page_shop_rl);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.shopName.setText(mData.get(position).getName() + "");
        // The distance is concatenated as given, with no number formatting, unlike the two-decimal
        // goods list.
        holder.distance.setText(mData.get(position).getDistance() + "Km");
        holder.location.setText(mData.get(position).getAddress() + "");
        holder.orderNum.setText("当月热销：" + mData.get(position).getSaleCount() + "单");
        // Without a coupon the mark is INVISIBLE, which keeps its space so the row layout does not
        // shift.
        if (mData.get(position).isIsHaveCoupon()) {
            holder.coupon.setVisibility(View.VISIBLE);
        } else {
            holder.coupon.setVisibility(View.INVISIBLE);
        }
        imageLoader.displayImage(mData.get(position).getLogo(), holder.logo, options);
        imageLoader.displayImage(mData.get(position).getImages(), holder.shopType, options);
        // The average score is rounded to whole stars, e.g. 3.6 gives 4 and 2.4 gives 2.
        // Math.round rounds halves up, so 2.5 gives 3.
        int Score = (int) Math.round(Double.valueOf(mData.get(position).getAvgScore()));
        holder.score.setCountSelected(Score);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, StoreDetialsActivity.class);
                // Only the shop id goes to the detail screen, under "storeInfo", taken from the
                // list when tapped.
                intent.putExtra("storeInfo", mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's views; it is created once per inflated row.
     */
    class Holder {
        public ImageView logo;
        public ChenJianRatingBar score;
        public ImageView coupon;
        public TextView distance;
        public TextView shopName;
        public ImageView shopType;
        public TextView location;
        public TextView orderNum;
        public RelativeLayout relativeLayout;
    }
}
