/*
 * Shows a list of plain strings, one text row per string. Several adapters for tags, city short
 * names and history reuse it unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 文字标签列表：每条一行文字
 */
public class HorizontalAdapter extends DataAdapter<String> {

	public HorizontalAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled. The string itself becomes the text of
			// the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal, null);
		}
		String item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_horizontal_tv)).setText(item);
		return convertView;
	}
}
