/*
 * Shows plan package goods in the hot-goods row layout as a display-only list, since rows get no
 * click handling. getView inflates or recycles a row and keeps its child views in a Holder tag. It
 * then fills the package image, hot badge, the image from getZizhiImages, name, distance and sales
 * count, plus the struck-through market price next to the real price. Its data flow matches
 * PlanGoodsAdapter apart from the tap action.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.PlanInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReleaseSuccessGoodsAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<PlanInfo.SourceBean> mData;
    DecimalFormat df = new DecimalFormat("0.00");
    public ReleaseSuccessGoodsAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * The list is kept by reference and null is ignored; nothing is notified here.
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
     * Ids equal positions, so they do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Inflation and view lookup happen only for a new row; a recycled row reuses the Holder
        // from its tag.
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
        // Reapplied on each bind so the market price is always struck through.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
        imageLoader.displayImage(mData.get(position).getPackageImage(),holder.logo,options);
        // Both visibilities are set because a recycled row may still show the previous item's
        // badge.
        if (mData.get(position).isIsHot()) {
            holder.coupon.setVisibility(View.VISIBLE);
        }else{
            holder.coupon.setVisibility(View.GONE);
        }
        imageLoader.displayImage(mData.get(position).getZizhiImages(),holder.shopType,options);
        holder.goodsName.setText(mData.get(position).getPackageName()+"");
        // Distance goes through Double.valueOf; exactly 0 shows the fixed unknown-distance label,
        // and anything else appears as given followed by km, so 3.2 gives 3.2km.
        if(Double.valueOf(mData.get(position).getDistance())==0){
            holder.distance.setText("距离未知");
        }else{
            holder.distance.setText(mData.get(position).getDistance()+"km");
        }
        holder.orderNum.setText("已售"+mData.get(position).getSaleCount()+"单");
        holder.shopName.setText(mData.get(position).getShopName()+"");
        // Both prices are parsed and printed with two decimals; a real price of 99 shows as
        // 99.00元.
        double OriginalPrice=Double.valueOf(mData.get(position).getMarketPrice());
        holder.originalPrice.setText(df.format(OriginalPrice)+"元");
        double CurrentPrice=Double.valueOf(mData.get(position).getRealPrice());
        holder.currentPrice.setText(df.format(CurrentPrice)+"元");


        return convertView;
    }
    /**
     * Child views of one row, found once when the row is inflated.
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
