/*
 * Shows the news column tabs, each as a text row holding the column name. The rows carry no
 * selection or click state here.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.HeadlineTopInfo;

/**
 * 资讯栏目的横向标签
 */
public class HeadlineHorziAdapter extends DataAdapter<HeadlineTopInfo.SourceBean> {

	public HeadlineHorziAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled, and the column name is rebound on
			// every call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headline_column, null);
		}
		HeadlineTopInfo.SourceBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_headline_title)).setText(item.getColumnName());
		return convertView;
	}
}
