/*
 * Shows maintenance projects in a grid where each cell is orange when selected and gray otherwise.
 * It keeps the hosting CarMaintenanceActivity's projectInfos list in step with the user's taps.
 * Each bind reads two lists from the activity. Entries in carServiceInfos lock a cell as selected
 * with no click handler, and projectInfos otherwise decides the cell's state. A tap flips the
 * item's select flag and colors, then isTrue adds or removes the matching id in projectInfos. The
 * context must be a CarMaintenanceActivity.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.activity.CarMaintenanceActivity;
import com.velrarix.application.R;
import com.velrarix.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class CarMaintenanceAdapter extends BaseAppAdapter {
	private Context mContext;
	private List<ProjectInfo> mData;

	public CarMaintenanceAdapter(Context context) {
		super(context);
		this.mContext = context;
		mData = new ArrayList<>();
	}

	public void setData(List<ProjectInfo> data) {
		if (data != null)
			this.mData = data;
	}

	public List<ProjectInfo> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_car_maintenance_gv, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_car_part_gv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.text.setText(mData.get(position).getName());
		// These colors come from the item's own flag and may be overridden by the scans below. If
		// carServiceInfos is empty the scans are skipped and this flag alone decides.
		if (mData.get(position).isSelect()) {
			holder.text.setTextColor(0xffff9100);
			holder.text.setBackgroundResource(R.drawable.order_list_shape_orange);
		} else if (!mData.get(position).isSelect()) {
			holder.text.setTextColor(0xffaaaaaa);
			holder.text.setBackgroundResource(R.drawable.order_list_shape_gray);
		}

		// A match here clears any earlier click listener and returns early, so the click listener
		// below is never set in this bind.
		for (ProjectInfo carServiceInfo : ((CarMaintenanceActivity) mContext).carServiceInfos) {
			if (mData.get(position).getId().equals(carServiceInfo.getId())) {
				// Items already belonging to the car stay selected and get no click listener
				holder.text.setTextColor(0xffff9100);
				holder.text.setBackgroundResource(R.drawable.order_list_shape_orange);
				mData.get(position).setSelect(true);
				holder.text.setOnClickListener(null);
				return convertView;
			} else {
				// Scans the user's picks. Each non-matching entry sets gray, and a match sets
				// orange and stops. For example, with projectInfos ids [5, 7] and item id 7, i=0
				// paints gray and i=1 paints orange and breaks, so the item is selected. An empty
				// projectInfos leaves the earlier colors. This scan repeats for every non-matching
				// carServiceInfos entry.
				for (int i = 0; i < ((CarMaintenanceActivity) mContext).projectInfos.size(); i++) {
					if (((CarMaintenanceActivity) mContext).projectInfos.get(i).getId().equals(mData.get(position).getId())) {
						holder.text.setTextColor(0xffff9100);
						holder.text.setBackgroundResource(R.drawable.order_list_shape_orange);
						mData.get(position).setSelect(true);
						break;
					} else {
						holder.text.setTextColor(0xffaaaaaa);
						holder.text.setBackgroundResource(R.drawable.order_list_shape_gray);
						mData.get(position).setSelect(false);
					}
				}
			}
		}

		// A fresh listener each bind replaces any earlier one. It captures position and holder, so
		// the handler acts on this row's current item.
		holder.text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips the flag and repaints at once without a full list refresh.
				if (!mData.get(position).isSelect()) {
					mData.get(position).setSelect(true);
					holder.text.setTextColor(0xffff9100);
					holder.text.setBackgroundResource(R.drawable.order_list_shape_orange);
				} else {
					mData.get(position).setSelect(false);
					holder.text.setTextColor(0xffaaaaaa);
					holder.text.setBackgroundResource(R.drawable.order_list_shape_gray);
				}
				// Runs after the flag flips so projectInfos follows each tap.
				isTrue(position);
			}
		});
		return convertView;
	}

	/*遍历集合对比ID相同时候就删除否则添加对象*/
	private void isTrue(int position) {

		// Removes the first entry whose id matches and returns. Otherwise it appends a new entry.
		// For example, projectInfos [3] with item 3 tapped becomes [], and a second tap makes it
		// [3] again.
		for (int i = 0; i < ((CarMaintenanceActivity) mContext).projectInfos.size(); i++) {
			if (((CarMaintenanceActivity) mContext).projectInfos.get(i).getId().equals(mData.get(position).getId())) {
				((CarMaintenanceActivity) mContext).projectInfos.remove(i);
				return;
			}
		}
		// The appended entry carries only the id. Other fields stay at whatever ProjectInfo's
		// constructor gives.
		ProjectInfo projectInfo = new ProjectInfo();
		projectInfo.setId(mData.get(position).getId());
		((CarMaintenanceActivity) mContext).projectInfos.add(projectInfo);
	}

	/**
	 * Holds the single text view reused across binds.
	 */
	class Holder {
		public TextView text;
	}

}
