/*
 * Feeds a list view with headline rows, each showing an image, a title and a content text, and
 * opens a web view screen when a row is tapped. setData swaps the backing list, and the count and
 * item lookups read that list directly. getView inflates or reuses a row, caches its child views
 * in a Holder stored as the row's tag, and then binds the item at that position.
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

import com.velrarix.activity.WebViewAtivity;
import com.velrarix.application.R;
import com.velrarix.model.HeadlineInfo;

import java.util.ArrayList;
import java.util.List;

public class HeadlineListAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<HeadlineInfo.SourceBean> mData;

    public HeadlineListAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current list stays in place; otherwise the caller's list
     * is held by reference, so later changes to it show up here.
     */
    public void setData(List<HeadlineInfo.SourceBean> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    public List<HeadlineInfo.SourceBean> getData() {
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
        public ImageView headImg;
        public TextView title;
        public TextView content;
        public RelativeLayout relativeLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Only a fresh row pays for inflation and view lookups; a recycled row gets its Holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_head_line, null);
            holder.headImg = (ImageView) convertView.findViewById(R.id.item_headling_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_headline_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_headline_context);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_rl_rl);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        imageLoader.displayImage(mData.get(position).getImage(), holder.headImg, options);

        // The title is set when it is non-null and non-empty, and cleared otherwise.
        if (mData.get(position).getTitle() != null && !"".equals(mData.get(position).getTitle())) {
            holder.title.setText(mData.get(position).getTitle() + "");
        } else {
            holder.title.setText("");
        }
        // The else branch clears the text because rows are recycled, so text from the previous
        // item would otherwise stay visible.
        if (mData.get(position).getContent() != null && !"".equals(mData.get(position).getContent())) {
            holder.content.setText(mData.get(position).getContent() + "");
        } else {
            holder.content.setText("");
        }
        // A new listener is set on every bind, so a recycled row opens the item now at its
        // position, not the one it first showed.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewAtivity.class);
                // Appending an empty string turns a null URL into the text "null" instead of
                // leaving the extra absent.
                intent.putExtra("url", mData.get(position).getUrl() + "");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
