/*
 * Binds a list of plan package goods to rows of the hot-goods item layout and opens the detail
 * screen when a row is tapped. setData swaps in the backing list, and getCount and getItem read
 * from it. getView inflates or reuses a row and caches its child views in a Holder stored as the
 * view tag. It then fills the image, hot badge, name, distance, sales count and two prices from
 * the item at that position. imageLoader and options come from BaseAppAdapter.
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

public class PlanGoodsAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<PlanInfo.SourceBean> mData;
    DecimalFormat df = new DecimalFormat("0.00");
    public PlanGoodsAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and ignores null, so a null argument leaves the
     * previous list in place. Nothing is notified here, so the list only redraws after
     * notifyDataSetChanged.
     */
    public void setData(List<PlanInfo.SourceBean> data) {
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

    /**
     * The id is just the position, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A recycled row already carries its Holder in the tag, so inflation and the findViewById
        // lookups run only once per row.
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
        // Applied on every bind, so the market price is always struck through, recycled rows
        // included.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
        imageLoader.displayImage(mData.get(position).getPackageImage(),holder.logo,options);
        // Both branches set visibility because a recycled row keeps whatever state its previous
        // item left.
        if (mData.get(position).isIsHot()) {
            holder.coupon.setVisibility(View.VISIBLE);
        }else{
            holder.coupon.setVisibility(View.GONE);
        }
        imageLoader.displayImage(mData.get(position).getZizhiImages(),holder.shopType,options);
        holder.goodsName.setText(mData.get(position).getPackageName()+"");
        // The distance goes through Double.valueOf; exactly 0 means no distance is known and shows
        // a fixed label, while any other value is shown as given with a km suffix.
        if(Double.valueOf(mData.get(position).getDistance())==0){
            holder.distance.setText("距离未知");
        }else{
            holder.distance.setText(mData.get(position).getDistance()+"km");
        }
        holder.orderNum.setText("已售"+mData.get(position).getSaleCount()+"单");
        holder.shopName.setText(mData.get(position).getShopName()+"");
        // Prices are parsed and formatted with two decimals, so a market price of 12.5 shows as
        // 12.50元.
        double OriginalPrice=Double.valueOf(mData.get(position).getMarketPrice());
        holder.originalPrice.setText(df.format(OriginalPrice)+"元");
        double CurrentPrice=Double.valueOf(mData.get(position).getRealPrice());
        holder.currentPrice.setText(df.format(CurrentPrice)+"元");

        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // item now at its position.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlanDetialsActivity.class);
                // The whole SourceBean travels in the Intent under packageGoodsInfo, so the cast
                // to Serializable must hold for it.
                intent.putExtra("packageGoodsInfo", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Child views of one row, looked up once at inflation and reused on every later bind of that
     * row.
     */
    class Holder {
        public ImageView logo;
        public ImageView coupon;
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
}
