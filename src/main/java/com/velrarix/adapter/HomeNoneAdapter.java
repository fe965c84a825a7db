/*
 * Backs a list view with rows built from a store item layout for plan entries. setData replaces
 * the list, and the count and item lookups read it directly. getView inflates a row on first use,
 * stores its child views in a Holder set as the row's tag, and returns the row.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.PlanInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeNoneAdapter extends BaseAppAdapter {
    private Context mContext;
    /**
     * The list starts empty, so getCount returns zero before setData is called instead of failing
     * on a null list.
     */
    private List<PlanInfo.SourceBean> mData;

    public HomeNoneAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the previous list is kept; a non-null list is held by
     * reference, not copied.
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
        // Row ids are simply positions, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * Caches the row's child view lookups so a recycled row skips findViewById.
     */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available; otherwise the Holder attached
        // through setTag is reused, which relies on every row being built in this branch.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the layout root's layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_store_one, null);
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
        return convertView;
    }
}
