/*
 * Lists notices with a type icon, an unread dot, title, time and text, and opens the notice detail
 * screen when a row is tapped. setData supplies the list read by getCount, getItem and getView.
 * getView reuses recycled rows through a Holder in the view tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.activity.NoticeDetialsActivity;
import com.velrarix.application.R;
import com.velrarix.model.NoticeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心Adapter
 */
public class NoticeCenterAdapter extends BaseAppAdapter {

    private Context mContext;
    /**
     * Empty until setData, then the caller's own list object.
     */
    private List<NoticeInfo.SourceBean> mData;

    public NoticeCenterAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<NoticeInfo.SourceBean> data) {
        // A null list is ignored and no change notification is sent here.
        if (data != null) {
            mData = data;
        }
    }

    public List<NoticeInfo.SourceBean> getData() {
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
            // Inflation and view lookup happen only when no recycled row is offered.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_notice_center, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_notice_center_iv_pictuer);
            holder.spot = (ImageView) convertView.findViewById(R.id.item_notice_center_tv_pictuer_right_corner);
            holder.title = (TextView) convertView.findViewById(R.id.item_notice_center_tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_notice_center_tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_notice_center_tv_context);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.notice_centen_jump_to_next);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Message type "0" gets the settings icon and "1" gets the new-item icon. The icon is set
        // as the view background, and other types set nothing.
        if ("0".equals(mData.get(position).getMessageType())) {
            holder.icon.setBackgroundResource(R.drawable.ic_xiao_setting);
        } else if ("1".equals(mData.get(position).getMessageType())) {
            holder.icon.setBackgroundResource(R.drawable.ic_xiao_new);
        }
        // The dot follows the notice's statue field: "0" shows it and "1" hides it with GONE. The
        // adapter never changes that field, so the dot stays until the list is replaced.
        if ("0".equals(mData.get(position).getStatue())) {
            holder.spot.setVisibility(View.VISIBLE);
        } else if ("1".equals(mData.get(position).getStatue())) {
            holder.spot.setVisibility(View.GONE);
        }
        holder.title.setText(mData.get(position).getTitle());
        holder.time.setText(mData.get(position).getCreateTime());
        holder.content.setText(mData.get(position).getDetails());
        // The whole row layout is the tap target; the notice is read from the list when tapped and
        // passed whole under "info".
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, NoticeDetialsActivity.class);
                intent.putExtra("info", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views, made once per inflated row and kept in its tag.
     */
    class Holder {
        public ImageView icon;
        public ImageView spot;
        public TextView title;
        public TextView time;
        public TextView content;
        public LinearLayout layout;
    }
}
