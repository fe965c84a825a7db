/*
 * Shows the popular search keywords, one text cell per keyword name. Taps are not handled here.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.KeyWordInfo;

/**
 * 搜索热词
 */
public class SearchKeyWordAdapter extends DataAdapter<KeyWordInfo.SourceBean.KeysBean> {

	public SearchKeyWordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A cell is inflated only when none is recycled. The keyword name is set on every
			// call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_word, null);
		}
		KeyWordInfo.SourceBean.KeysBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_key_grid_view)).setText(item.getName());
		return convertView;
	}
}
