/*
 * Shows collected package goods as rows with images, sales and prices, and opens the package
 * detail screen when a row is tapped. setData supplies the list read by getCount, getItem and
 * getView. getView reuses recycled rows through a Holder in the view tag and formats every number
 * with the shared two-decimal df. Images go through the imageLoader and options inherited from
 * BaseAppAdapter.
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

/**
 * 我的收藏商品Adapter
 */
public class MyCollectionGoodsAdapter extends BaseAppAdapter {
    private Context mContext;
    /**
     * Empty until setData; afterwards it holds the caller's list object itself.
     */
    private List<PlanInfo.SourceBean> mData;
    /**
     * The pattern "0.00" always prints two decimals, e.g. 2.5 becomes "2.50" and 12 becomes
     * "12.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public MyCollectionGoodsAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<PlanInfo.SourceBean> data) {
        // Null leaves the current list in place; no change notification is sent from here.
        if (data != null) {
            mData = data;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflation and view lookup happen only for a fresh row; recycled rows reuse the
            // Holder from their tag.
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
        // Strikes through the market price. This runs on every bind, so reused rows get it as well
        // as fresh ones.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        imageLoader.displayImage(mData.get(position).getPackageImage(), holder.logo, options);
        // The badge shows only for hot items and is GONE otherwise, so it takes no space in the
        // row.
        if (mData.get(position).isIsHot()) {
            holder.coupon.setVisibility(View.VISIBLE);
        } else {
            holder.coupon.setVisibility(View.GONE);
        }
        imageLoader.displayImage(mData.get(position).getZizhiImages(), holder.shopType, options);
        holder.goodsName.setText(mData.get(position).getPackageName() + "");
        // The distance is converted to a double and then formatted, e.g. 3.5 shows "3.50km".
        holder.distance.setText(df.format(Double.valueOf(mData.get(position).getDistance())) + "km");
        holder.orderNum.setText("已售" + mData.get(position).getSaleCount() + "单");
        holder.shopName.setText(mData.get(position).getShopName() + "");
        // Both prices go through the same convert-and-format path, e.g. a market price of 88 and a
        // real price of 68.5 show "88.00元" and "68.50元", with the first struck through.
        double OriginalPrice = Double.valueOf(mData.get(position).getMarketPrice());
        holder.originalPrice.setText(df.format(OriginalPrice) + "元");
        double CurrentPrice = Double.valueOf(mData.get(position).getRealPrice());
        holder.currentPrice.setText(df.format(CurrentPrice) + "元");
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, PlanDetialsActivity.class);
                // The whole item is passed as a Serializable extra under "packageGoodsInfo". It is
                // read from the current list at tap time.
                intent.putExtra("packageGoodsInfo", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class Holder {
        public ImageView logo;
        public ImageView coupon;
        public ImageView shopType;
        public TextView shopName;
        public TextView currentPrice;
        public TextView originalPrice;
        public TextView distance;
        public TextView score;
        public TextView orderNum;
        public TextView goodsName;
        public RelativeLayout relativeLayout;
    }
}
