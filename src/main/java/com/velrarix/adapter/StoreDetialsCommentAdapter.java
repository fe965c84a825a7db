package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CommentInfo;
import com.velrarix.view.ChenJianSmallRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店的评论列表
 */
public class StoreDetialsCommentAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<CommentInfo.SourceBean> mData = new ArrayList<CommentInfo.SourceBean>();

	public StoreDetialsCommentAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<CommentInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<CommentInfo.SourceBean> getData() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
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
