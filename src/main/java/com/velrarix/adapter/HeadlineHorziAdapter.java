package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.HeadlineTopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯栏目的横向标签
 */
public class HeadlineHorziAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<HeadlineTopInfo.SourceBean> mData = new ArrayList<HeadlineTopInfo.SourceBean>();

	public HeadlineHorziAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<HeadlineTopInfo.SourceBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<HeadlineTopInfo.SourceBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headline_column, null);
		}
		HeadlineTopInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_headline_title)).setText(item.getColumnName());
		return convertView;
	}
}
