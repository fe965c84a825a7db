package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.KeyWordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词
 */
public class SearchKeyWordAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<KeyWordInfo.SourceBean.KeysBean> mData = new ArrayList<KeyWordInfo.SourceBean.KeysBean>();

	public SearchKeyWordAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setData(List<KeyWordInfo.SourceBean.KeysBean> data) {
		if (data != null)
			this.mData = data;
	}

	public List<KeyWordInfo.SourceBean.KeysBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_word, null);
		}
		KeyWordInfo.SourceBean.KeysBean item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_key_grid_view)).setText(item.getName());
		return convertView;
	}
}
