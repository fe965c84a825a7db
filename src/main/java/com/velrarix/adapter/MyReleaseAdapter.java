/*
 * Lists the user's own releases with project name, release time, distance range, required shop
 * level and status, and turns each row's status label into a button. setData supplies the list
 * read by getCount, getItem and getView. getView reuses recycled rows through a Holder in the view
 * tag. A running release opens the programme screen and an ended one opens the release screen, and
 * both receive the whole record.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.activity.ProgrammeActivity;
import com.velrarix.activity.ReleaseActivity;
import com.velrarix.application.R;
import com.velrarix.model.MyReleaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布Adapter
 */
public class MyReleaseAdapter extends BaseAppAdapter {

    private Context mContext;
    /**
     * Empty until setData; then the caller's own list object.
     */
    private List<MyReleaseInfo.SourceBean.DataListBean> mData;

    public MyReleaseAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<MyReleaseInfo.SourceBean.DataListBean> data) {
        // Null keeps the current list; this method sends no change notification.
        if (data != null) {
            mData = data;
        }
    }

    public List<MyReleaseInfo.SourceBean.DataListBean> getData() {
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
            // Views are inflated and looked up only for a fresh row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_release, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_my_release_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_my_release_time);
            holder.range = (TextView) convertView.findViewById(R.id.item_my_release_range);
            holder.score = (TextView) convertView.findViewById(R.id.item_my_release_score);
            holder.statue = (TextView) convertView.findViewById(R.id.item_my_release_statue);
            holder.submit = (TextView) convertView.findViewById(R.id.item_my_release_statue_text);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.my_release_info_ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(mData.get(position).getProjectName() + "服务");
        // Keeps the first ten characters of the creation time. A shorter string throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException.
        holder.time.setText("发布时间：" + mData.get(position).getCreateDate().substring(0, 10));
        holder.range.setText("距离范围:" + mData.get(position).getRoadLengthName());
        // The level line is cleared first; a null or empty score leaves it blank.
        // Non-numeric text makes parseInt throw.
        holder.score.setText("");
        if (mData.get(position).getAvgScore() != null && !"".equals(mData.get(position).getAvgScore())) {
            // Codes run from strictest to loosest: 0 is level five, 1 is level four or above, 2 is
            // level three or above, and 3 is no limit. Any other number keeps the blank text set
            // above.
            switch (Integer.parseInt(mData.get(position).getAvgScore())) {
                case 0:
                    holder.score.setText("店铺等级:  五级");
                    break;
                case 1:
                    holder.score.setText("店铺等级:  四级以上");
                    break;
                case 2:
                    holder.score.setText("店铺等级:  三级以上");
                    break;
                case 3:
                    holder.score.setText("店铺等级:  不限");
                    break;
            }
        }

        // Status "1" shows the offer count in orange, e.g. 3 offers gives "3个报价", and status "2"
        // shows a grey resend label. Other values set neither text.
        if ("1".equals(mData.get(position).getStatus())) {
            holder.statue.setText("进行中");
            holder.submit.setText(mData.get(position).getOfferCount() + "个报价");
            holder.submit.setBackgroundResource(R.drawable.order_list_shape_orange);
            holder.submit.setTextColor(0xFFFF9100);
        } else if ("2".equals(mData.get(position).getStatus())) {
            holder.statue.setText("已结束");
            holder.submit.setText("重发");
            holder.submit.setBackgroundResource(R.drawable.order_list_shape_gray);
            holder.submit.setTextColor(0xFFAAAAAA);
        }
        // The listener checks the status again when tapped rather than using the bound text. It
        // does nothing for a status other than "1" or "2".
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("1".equals(mData.get(position).getStatus())) {
                    Intent intent = new Intent(mContext, ProgrammeActivity.class);
                    // Both branches pass the record as a Serializable extra under the same key
                    // "myreleaseinfo".
                    intent.putExtra("myreleaseinfo", (Serializable) mData.get(position));
                    mContext.startActivity(intent);

                } else if ("2".equals(mData.get(position).getStatus())) {
                    Intent intent = new Intent(mContext, ReleaseActivity.class);
                    intent.putExtra("myreleaseinfo", (Serializable) mData.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class Holder {
        public TextView title;
        public TextView time;
        public TextView range;
        public TextView score;
        public TextView statue;
        public TextView submit;
        public LinearLayout linearLayout;
    }
}
