/*
 * Lists service shops in the home-page store row layout and opens the store detail screen with the
 * shop id when a row is tapped. getView recycles rows through a Holder kept in the view tag. It
 * fills the name, distance, address, monthly sales count, coupon badge, logo, second image and a
 * star rating from the item at that position.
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

public class ServiceShopAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<ServiceShopInfo.SourceBean> mData;

    public ServiceShopAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference; null is ignored and the previous list stays.
     */
    public void setData(List<ServiceShopInfo.SourceBean> data) {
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
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Inflation and the findViewById lookups happen only for a new row; recycled rows read the
        // Holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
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

        holder.shopName.setText(mData.get(position).getName()+"");
        // Distance goes through Double.valueOf; exactly 0 shows the fixed unknown-distance label,
        // otherwise the value followed by km.
        if(Double.valueOf(mData.get(position).getDistance())==0){
            holder.distance.setText("距离未知");
        }else{
            holder.distance.setText(mData.get(position).getDistance()+"km");
        }
        holder.location.setText(mData.get(position).getAddress()+"");
        holder.orderNum.setText("当月热销：" +mData.get(position).getSaleCount()+ "单");
        // Without a coupon the badge becomes INVISIBLE, not GONE, so it still takes its space and
        // the row layout stays the same across items.
        if (mData.get(position).isIsHaveCoupon()) {
            holder.coupon.setVisibility(View.VISIBLE);
        }else{
            holder.coupon.setVisibility(View.INVISIBLE);
        }
        imageLoader.displayImage(mData.get(position).getLogo(),holder.logo,options);
        imageLoader.displayImage(mData.get(position).getImages(),holder.shopType,options);
        // The average is rounded to the nearest whole star, so 4.5 gives 5 and 4.4 gives 4.
        int Score=(int)Math.round(Double.valueOf(mData.get(position).getAvgScore()));
        holder.score.setCountSelected(Score);

        // The listener is replaced on each bind, so a tap always sends the id of the shop now at
        // this position, under the storeInfo key.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreDetialsActivity.class);
                intent.putExtra("storeInfo", mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Child views of one store row, looked up once and reused through the view tag.
     */
    class Holder {
        public ImageView logo;
        public ImageView coupon;
        public ImageView shopType;
        public TextView shopName;
        public TextView location;
        public TextView distance;
        public TextView orderNum;
        public ChenJianRatingBar score;
        public RelativeLayout relativeLayout;
    }
}
