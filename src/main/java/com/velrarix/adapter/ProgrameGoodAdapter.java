/*
 * Lists the shops that offered a package within one programme. Each row shows the shop's chosen
 * mark, score, price, address and distance from the user, and a button opens the programme detail
 * screen. The status string passed at construction is carried unchanged into every detail Intent.
 * Rows are built and recycled through a Holder kept in the view tag. Distance is computed from the
 * shop's coordinate string and the current location held in Constant.location.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.activity.ProgrammeDetialsActivity;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.MyReleaseDetielsInfo;
import com.velrarix.util.BaiDuMap;
import com.velrarix.util.DataCleanManager;
import com.velrarix.view.ChenJianRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProgrameGoodAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<MyReleaseDetielsInfo.SourceBean.PackageListBean> mData;
    /**
     * Status given by the creator; it is only read when forwarding it to the detail screen.
     */
    private String statues;
    DecimalFormat dc = new DecimalFormat("0.00");
    public ProgrameGoodAdapter(Context context,String status) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
        statues=status;
    }
    /**
     * Keeps the given list by reference; null is ignored and the previous list stays.
     */
    public void setData(List<MyReleaseDetielsInfo.SourceBean.PackageListBean> data) {
        if (data != null) {
            mData = data;
        }
    }

    public List<MyReleaseDetielsInfo.SourceBean.PackageListBean> getData() {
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
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_programme_shop, null);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.item_programme_list_select);
            holder.shopType = (ImageView) convertView.findViewById(R.id.item_programme_list_shop_type);
            holder.shopName=(TextView)convertView.findViewById(R.id.item_programme_list_shop_name);
            holder.shopScore=(TextView)convertView.findViewById(R.id.item_programme_list_score_text);
            holder.score=(ChenJianRatingBar)convertView.findViewById(R.id.item_programme_list_score);
            holder.price=(TextView)convertView.findViewById(R.id.item_programme_list_price);
            holder.distance=(TextView)convertView.findViewById(R.id.item_programme_list_distance);
            holder.address=(TextView)convertView.findViewById(R.id.item_programme_list_shop_address);
            holder.submit=(TextView)convertView.findViewById(R.id.item_programme_list_check_detiels);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // isIsSuccess shows the selected mark, and the else branch clears it again on recycled
        // rows.
        if (mData.get(position).isIsSuccess()) {
            holder.selectImg.setVisibility(View.VISIBLE);
        }else{
            holder.selectImg.setVisibility(View.GONE);
        }
        holder.shopName.setText(mData.get(position).getShopName());
        holder.shopScore.setText(mData.get(position).getAvgScore()+"分");
        // The score text keeps the raw value, while the star bar gets it cut down to a whole
        // number: an average of 4.7 gives float 4.7 and then 4 stars, not 5.
        float score=Float.valueOf(mData.get(position).getAvgScore());
        int Score = (int)score;
        holder.score.setCountSelected(Score);
        holder.price.setText("¥"+dc.format(Double.valueOf(mData.get(position).getPrice()))+"元");
        holder.address.setText(mData.get(position).getAdress());
        holder.distance.setText(mData.get(position).getShopName());
        // A shop with no coordinate, or no known user city, shows an empty distance so a recycled
        // row does not keep an old value.
        if(mData.get(position).getJingwei()!=null){
            if(Constant.location.getCity()==null){
                holder.distance.setText("");
            }else{
                // The coordinate string holds longitude then latitude separated by a comma,
                // matching the argument order of GetLongDistance. For "113.2,23.1", point[0] is
                // 113.2 and point[1] is 23.1. A string without a comma throws
                // ArrayIndexOutOfBoundsException.
                String[] point = mData.get(position).getJingwei().split(",");
                Double distance = BaiDuMap.GetLongDistance(Constant.location.getLongitude(), Constant.location.getLatitude(), Double.valueOf(point[0]), Double.valueOf(point[1]));
                // The raw distance is formatted by DataCleanManager.getDiatanceFormatSize before
                // display.
                holder.distance.setText(DataCleanManager.getDiatanceFormatSize(distance));
            }
        }else{
            holder.distance.setText("");
        }

        // The listener is replaced on each bind, so the button always sends the ids of the item
        // now at this position.
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ProgrammeDetialsActivity.class);
                // The detail screen receives the package id, the programme id and the status
                // string under the keys ID, appiontID and status.
                intent.putExtra("ID",mData.get(position).getPackageId());
                intent.putExtra("appiontID",mData.get(position).getProgrammeId());
                intent.putExtra("status",statues);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Child views of one programme row, found once at inflation and reused through the view tag.
     */
    class Holder {
        public ImageView selectImg;
        public ImageView shopType;
        public TextView shopName;
        public TextView shopScore;
        public ChenJianRatingBar score;
        public TextView price;
        public TextView distance;
        public TextView address;
        public TextView submit;
    }
}
