/*
 * Shows car series in groups, each row a heading (getBrandNo) above a nested ListView of that
 * group's entries. Each bind builds a new CarSeryInfoAdapter from the group's getBrands(), sets it
 * on the row's nested list and then has ListViewHeightUtils size the list to its children. Rows
 * are reused through a Holder kept in the view tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarSeryInfo;
import com.velrarix.util.ListViewHeightUtils;

import java.util.ArrayList;
import java.util.List;

public class CarSeryAdapter extends BaseAppAdapter {

	private Context mContext;
	private List<CarSeryInfo.SourceBean> mData;
	/**
	 * Points only at the adapter built by the most recent bind. Each row's nested list holds its
	 * own.
	 */
	private CarSeryInfoAdapter carSeryInfoAdapter;

	public CarSeryAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<>();
	}

	/**
	 * Keeps the passed list itself; null is ignored and the earlier list stays.
	 */
	public void setData(List<CarSeryInfo.SourceBean> data) {
		if (data != null) {
			this.mData = data;
		}
	}

	public List<CarSeryInfo.SourceBean> getData() {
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
					R.layout.item_car_sery, null);
			holder.serialNo = (TextView) convertView
					.findViewById(R.id.activity_choose_car_draw_tv);
			holder.listView = (ListView) convertView
					.findViewById(R.id.activity_choose_car_draw_listview);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.serialNo.setText(mData.get(position)
				.getBrandNo());
		// A null or empty brand list clears the row's nested list adapter.
		if (mData.get(position)
				.getBrands() != null
				&& mData.get(position)
						.getBrands().size() > 0) {
			// A new child adapter per bind, since the field is shared by all rows and a reused row
			// must show its new group.
			carSeryInfoAdapter = new CarSeryInfoAdapter(
					mContext);
			carSeryInfoAdapter.setData(mData.get(position)
					.getBrands());
			// The adapter is set before the height call, so the height is measured from this
			// group's rows.
			holder.listView.setAdapter(carSeryInfoAdapter);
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

}
