/*
 * Shows brand sections, each row a section key (getBrandNo) above a nested ListView of that
 * section's brands. Each bind fills the nested list with a fresh CarBrandAdapter and sizes it with
 * ListViewHeightUtils. Taps are handled by CarBrandAdapter's rows. getSectionForPosition and
 * getPositionForSection map between rows and the character code of a section key's first
 * character.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarBrandNameInfo;
import com.velrarix.util.ListViewHeightUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCarAdapter extends BaseAppAdapter {

	private Context mContext;
	private List<CarBrandNameInfo.SourceBean> mData;

	/**
	 * Refers only to the adapter from the last bind. Each row's nested list keeps its own.
	 */
	private CarBrandAdapter carBrandAdapter;

	public ChooseCarAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<>();
	}

	/**
	 * Keeps the passed list itself; null is ignored and the earlier list stays.
	 */
	public void setData(List<CarBrandNameInfo.SourceBean> data) {
		if (data != null) {
			this.mData = data;
		}
	}

	public List<CarBrandNameInfo.SourceBean> getData() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_choose_car_list, null);
			holder.serialNo = (TextView) convertView
					.findViewById(R.id.activity_choose_car_item_text);
			holder.listView = (ListView) convertView
					.findViewById(R.id.activity_choose_car_item_list);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.serialNo.setText(mData.get(position)
				.getBrandNo());
		if (mData.get(position)
				.getBrands() != null
				&& mData.get(position)
						.getBrands().size() > 0) {
			// A new child adapter is built on every bind. A null or empty brand list clears the
			// nested list.
			carBrandAdapter = new CarBrandAdapter(
					mContext);
			carBrandAdapter.setData(mData.get(position)
					.getBrands());
			// Setting the adapter before sizing lets the height match this section's brand count.
			holder.listView.setAdapter(carBrandAdapter);
			//动态加载listview的高度
			ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.listView);

		} else {
			holder.listView.setAdapter(null);
		}
		return convertView;	
	}

	class Holder {
		public TextView serialNo;
		public ListView listView;
	}

	/**
	 * Returns the raw code of the first character with no case change, e.g. "B" gives 66. An empty
	 * brandNo throws StringIndexOutOfBoundsException.
	 */
	public int getSectionForPosition(int position) {
		// 字母相同的首字母
		return (int) mData.get(position).getBrandNo().charAt(0);
	}

	/**
	 * 匹配首字母
	 */
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose uppercased first character equals
		// section, or -1 if none. For example, rows "A","B","C" with section 66 return 1. An empty
		// brandNo throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getBrandNo();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	public Object[] getSections() {
		return null;
	}
}
