/*
 * Shows service shop rows and opens the shop detail screen with the shop id when a row is tapped.
 * Each row shows the name, distance, address, monthly sales, a coupon badge, the logo, a type
 * image and a rounded star score. setData swaps the underlying data. The number of visible rows is
 * capped by itemCount, which addItemNum sets, so fewer rows can be shown than the list holds.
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

public class HomePageStoreAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<ServiceShopInfo.SourceBean> mData;
    /**
     * The number of rows shown when the list holds more than one shop; it starts at 1.
     */
    private int itemCount = 1;

    public HomePageStoreAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<ServiceShopInfo.SourceBean> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    public List<ServiceShopInfo.SourceBean> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // With 5 shops and itemCount 1 this returns 1, and after addItemNum(3) it returns 3; with
        // 0 or 1 shop it returns the list size and ignores itemCount.
        return mData.size() > 1 ? itemCount : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        public ImageView logo;
        public ImageView coupon;  // 是否有优惠活动
        public ImageView shopType;
        public TextView shopName;
        public TextView location;
        public TextView distance;
        public TextView orderNum;
        public ChenJianRatingBar score;
        public RelativeLayout relativeLayout;
        public ImageView upload;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A fresh row inflates the layout and caches its views; a recycled row restores its Holder
        // from the tag.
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
            holder.upload = (ImageView) convertView.findViewById(R.id.fragment_home_page_list_view_footer_image);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.shopName.setText(mData.get(position).getName() + "");
        // A distance of zero shows a placeholder text; any other value gets a km suffix.
        if ((Double.valueOf(mData.get(position).getDistance())) == 0){
            holder.distance.setText("距离未知");
        }else {
            holder.distance.setText(mData.get(position).getDistance() + "km");
        }

        holder.location.setText(mData.get(position).getAddress() + "");
        holder.orderNum.setText("当月热销：" + mData.get(position).getSaleCount()+"单");
        // INVISIBLE, unlike GONE, keeps the badge's space, so the row layout does not shift
        // between shops with and without coupons.
        if (mData.get(position).isIsHaveCoupon()){
            holder.coupon.setVisibility(View.VISIBLE);
        }else {
            holder.coupon.setVisibility(View.INVISIBLE);
        }

        imageLoader.displayImage(mData.get(position).getLogo(), holder.logo, options);
        imageLoader.displayImage(mData.get(position).getImages(), holder.shopType, options);
        // The average score is rounded to the nearest whole number before it goes to the rating
        // bar; for example 4.5 becomes 5 and 4.4 becomes 4.
        double Score =  (Double.valueOf(mData.get(position).getAvgScore()));
        int ScoreInt = (int) Math.round(Score);//四舍五入完成后转换成int类型

        holder.score.setCountSelected(ScoreInt);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StoreDetialsActivity.class);
                // Only the shop id is passed, under the key storeInfo, not the whole shop object.
                intent.putExtra("storeInfo", mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Sets the number of visible rows rather than adding to it. The value must not exceed the list
     * size, since getView indexes mData directly and a larger count would reach past its end.
     */
    public void addItemNum(int number) {
        itemCount = number;
    }
}
