/*
 * Fills a list view with plan package rows and opens a detail screen when a row is tapped. Each
 * row shows an image, a hot badge, a qualification image, names, distance, sales count and two
 * prices. setData replaces the backing list, and getView inflates or recycles a row with its
 * Holder and binds the item at that position. The click handler passes the whole item to the
 * detail screen as a Serializable extra.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.PlanDetialsActivity;
import com.velrarix.application.R;
import com.velrarix.model.PlanInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomePageGoodsAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<PlanInfo.SourceBean> mData;
    /**
     * Formats prices with exactly two decimals; for example 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
    public HomePageGoodsAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null argument is ignored; otherwise the list is kept by reference, not copied.
     */
    public void setData(List<PlanInfo.SourceBean> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    public List<PlanInfo.SourceBean> getData() {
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

    class Holder {
        public ImageView logo;
        public ImageView coupon;  // 是否有优惠活动
        public ImageView shopType;
        public TextView goodsName;
        public TextView shopName;
        public TextView originalPrice;
        public TextView currentPrice;
        public TextView distance;
        public TextView orderNum;
        public TextView score;
        public RelativeLayout relativeLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycled rows reuse the Holder from the tag, so the binding below must set every view,
        // or a previous item's data would show.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_hot_goods, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.item_fragment_hot_goods_image);
            holder.coupon = (ImageView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_coupon);
            holder.shopType = (ImageView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_type);
            holder.goodsName = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_name);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_name);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_original_price);
            holder.currentPrice = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_current_price);
            holder.distance = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_distance);
            holder.orderNum = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_order_num);
            holder.score = (TextView) convertView.findViewById(R.id.item_fragment_hot_goods_shop_score);

            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_fragment_hot_goods_rl);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // setFlags replaces the paint's whole flag set with only the strike-through flag, so any
        // other paint flags on this text view are cleared.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
        imageLoader.displayImage(mData.get(position).getPackageImage(), holder.logo, options);
        // The badge is hidden with GONE, so it takes no space when the item is not hot.
        if (mData.get(position).isIsHot()){
            holder.coupon.setVisibility(View.VISIBLE);
        }else {
            holder.coupon.setVisibility(View.GONE);
        }

        imageLoader.displayImage(mData.get(position).getZizhiImages(), holder.shopType, options);
        holder.goodsName.setText(mData.get(position).getPackageName() + "");
        // A distance equal to zero shows the unknown-distance text; any other value is printed
        // with a km suffix, so 2.5 becomes "2.5km".
        if ((Double.valueOf(mData.get(position).getDistance())) == 0){
            holder.distance.setText("距离未知");
        }else {
            holder.distance.setText(mData.get(position).getDistance() + "km");
        }
        holder.orderNum.setText("已售"+mData.get(position).getSaleCount()+"单");
        holder.shopName.setText(mData.get(position).getShopName() + "");
        // Both prices go through Double.valueOf and the two-decimal format before the currency
        // suffix, so a market price of 99 displays as "99.00元".
        double OriginalPrice =  Double.valueOf(mData.get(position).getMarketPrice());//原价价格转换成double
        holder.originalPrice.setText(df.format(OriginalPrice)+"元");

        double CurrentPrice =  Double.valueOf(mData.get(position).getRealPrice());//现价价格转换成double
        holder.currentPrice.setText(df.format(CurrentPrice)+"元");//转化成String类型放进控件
        // Position is final so the listener can capture it; rebinding replaces the listener, so a
        // recycled row opens its current item.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(mContext, PlanDetialsActivity.class);
                // The cast succeeds only if the item type implements Serializable; otherwise it
                // throws ClassCastException when the row is tapped.
                intent.putExtra("packageGoodsInfo", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
