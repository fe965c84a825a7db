package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签列表：每条一行文字
 */
public class HorizontalAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<String> mData = new ArrayList<String>();

	public HorizontalAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<String> data) {
		if (data != null)
			this.mData = data;
	}

	public List<String> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal, null);
		}
		String item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_horizontal_tv)).setText(item);
		return convertView;
	}
}
