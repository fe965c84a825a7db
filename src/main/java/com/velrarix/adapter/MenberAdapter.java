/*
 * Binds member rows with a round avatar, a name, a phone number and a creation date. Text fields
 * fall back to a placeholder or empty text when missing. The avatar is reloaded only when its URL
 * changes, and the last URL is kept as the image view's tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.MenberInfo;
import com.velrarix.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class MenberAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<MenberInfo.SourceBean.DataListBean> mData;

    public MenberAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null argument is ignored; a non-null list is held by reference.
     */
    public void setData(List<MenberInfo.SourceBean.DataListBean> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    public List<MenberInfo.SourceBean.DataListBean> getData() {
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
        public CircularImage headImg;
        public TextView name;
        public TextView phone;
        public TextView time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // New rows inflate and cache their child views in a Holder; recycled rows restore it from
        // the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_my_menber, null);
            holder.headImg = (CircularImage) convertView.findViewById(R.id.item_my_menber_ll_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_my_menber_name);
            holder.phone = (TextView) convertView.findViewById(R.id.item_my_menber_phone);
            holder.time = (TextView) convertView.findViewById(R.id.item_my_menber_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A null or empty name shows a fixed placeholder text, so the row is never blank.
        if (mData.get(position).getName() != null && !"".equals(mData.get(position).getName())) {
            holder.name.setText(mData.get(position).getName());
        } else {
            holder.name.setText("暂未设置昵称");
        }
        // The phone is set only when it is non-null and non-empty; otherwise it is cleared.
        if (mData.get(position).getPhone() != null && !"".equals(mData.get(position).getPhone())) {
            holder.phone.setText(mData.get(position).getPhone());
        } else {
            holder.phone.setText("");
        }
        // The date string is shown as given, with no formatting.
        holder.time.setText(mData.get(position).getCreateDate());
        String url = mData.get(position).getImage();
        if (url != null) {
            // Backslashes become forward slashes, and the converted URL is compared with the tag
            // so a recycled row already showing the same avatar skips reloading.
            url = url.replace("\\", "/");
            //防止滑动闪烁
            if (!url.equals(holder.headImg.getTag())) {
                imageLoader.displayImage(url, holder.headImg, options);
                holder.headImg.setTag(url);
            }
        } else {
            // With no URL, the image is reset through the loader and the tag is cleared, so a
            // later non-null URL never matches a stale tag and always loads.
            imageLoader.displayImage(null, holder.headImg, options);
            holder.headImg.setTag(null);
        }
        return convertView;
    }


}
