/*
 * Lists a store's comments. Each row shows the user name, creation time, comment text, and a small
 * rating bar set to the comment's grade.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CommentInfo;
import com.velrarix.view.ChenJianSmallRatingBar;

/**
 * 门店的评论列表
 */
public class StoreDetialsCommentAdapter extends DataAdapter<CommentInfo.SourceBean> {

	public StoreDetialsCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled, so all four fields are rebound each
			// time to clear old values.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_detials_comment, null);
		}
		CommentInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_store_detials_comment_user_name)).setText(item.getUsername());
		((TextView) convertView.findViewById(R.id.item_store_detials_comment_time)).setText(item.getCreatetime());
		((TextView) convertView.findViewById(R.id.item_store_detials_comment_context)).setText(item.getDetail());
		((ChenJianSmallRatingBar) convertView.findViewById(R.id.item_store_detials_comment_shop_score)).setCountSelected(item.getGrade());
		return convertView;
	}
}
