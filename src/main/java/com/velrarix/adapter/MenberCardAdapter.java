/*
 * Shows a list of member cards, one row per card, and opens a card's detail screen when its row is
 * tapped. setData supplies the list that getCount, getItem and getView all read. getView reuses
 * recycled rows through a Holder kept in the view tag, then fills the row from the card at that
 * position.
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

import com.velrarix.activity.MenberCardDetialsActivity;
import com.velrarix.application.R;
import com.velrarix.model.MenberCardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡卷Adapter
 */
public class MenberCardAdapter extends BaseAppAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount is 0 before setData; afterwards it is the caller's own list object,
     * not a copy.
     */
    private List<MenberCardInfo.SourceBean> mData;

    public MenberCardAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current list is kept; this method does not call
     * notifyDataSetChanged.
     */
    public void setData(List<MenberCardInfo.SourceBean> data) {
        if (data != null) {
            mData = data;
        }
    }

    public List<MenberCardInfo.SourceBean> getData() {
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
        // The id is the index itself, so it changes whenever rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a missing convertView is inflated and looked up; a recycled one already carries its
        // Holder in the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_menber_card, null);
            holder.backImage = (ImageView) convertView.findViewById(R.id.item_menber_card_back_img);
            holder.cardName = (TextView) convertView.findViewById(R.id.item_menber_card_title);
            holder.cardType = (TextView) convertView.findViewById(R.id.item_menber_card_type);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.item_menber_card_number);
            holder.cardInfo = (TextView) convertView.findViewById(R.id.item_menber_card_number_info);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_menber_card_shop_name);
            holder.cardId = (TextView) convertView.findViewById(R.id.item_menber_card_id);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_menber_card_rl);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Type "1" shows remaining uses on a yellow card and type "2" shows remaining days on a
        // red one; e.g. type "1" with count 5 shows "5次". Putting the literal first in equals lets
        // a null type match neither branch.
        if ("1".equals(mData.get(position).getCouponsType())) {
            holder.cardInfo.setText("剩余次数：");
            holder.cardType.setText("次卡");
            holder.cardNumber.setText(mData.get(position).getCount() + "次");
            holder.backImage.setBackgroundResource(R.drawable.ic_menber_card_yellow);
        } else if ("2".equals(mData.get(position).getCouponsType())) {
            holder.cardInfo.setText("剩余天数：");
            holder.cardType.setText("年卡");
            holder.backImage.setBackgroundResource(R.drawable.ic_menber_card_red);
            holder.cardNumber.setText(mData.get(position).getCount() + "天");
        }
        holder.cardName.setText(mData.get(position).getName());
        holder.shopName.setText(mData.get(position).getShopName());
        holder.cardId.setText("NO." + mData.get(position).getCardNo());
        // A new listener is set on every bind, replacing a recycled row's old one. It reads mData
        // when tapped, so after setData it opens whatever card is then at that index.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, MenberCardDetialsActivity.class);
                intent.putExtra("cardInfo", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class Holder {
        public ImageView backImage;
        public TextView cardName;
        public TextView cardType;
        public TextView cardNumber;
        public TextView cardInfo;
        public TextView shopName;
        public TextView cardId;
        public RelativeLayout relativeLayout;
    }
}
