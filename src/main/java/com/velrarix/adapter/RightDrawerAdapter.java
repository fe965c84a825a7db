/*
 * Lists projects with an icon, a name and a check mark, and toggles each project's selected flag
 * on tap. The selected state lives in the ProjectInfo objects of the list given to setData, so the
 * caller that owns the list can read the choices back. How a tap affects other rows depends on
 * mProjectName. For the first fixed name, one selection is allowed at a time, tracked by
 * currIndex. For the second, some ids are selected in exclusive pairs. For any other name,
 * selection is free. Each tap redraws the list.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class RightDrawerAdapter extends BaseAppAdapter{

	private List<ProjectInfo> mData;
	private Context mContext;
	public String mProjectName;
	/**
	 * Index of the last item selected in single-select mode, or -1 when none has been recorded.
	 */
	private int currIndex = -1;//记录点击下标
	
	public RightDrawerAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<ProjectInfo>();
	}

	/**
	 * A new non-null list resets currIndex so it cannot point into the old list. The project name
	 * is updated even when the list is null.
	 */
	public void setData(List<ProjectInfo> data,String projectName){
		if (data != null) {
			mData = data;
			currIndex = -1;
		}
		mProjectName = projectName;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_right_drawer, null);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item_right_drawer);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_right_drawer_icon);
			viewHolder.sellected = (ImageView) convertView.findViewById(R.id.iv_item_right_drawer_sellected);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_right_drawer_name);
			viewHolder.view = convertView.findViewById(R.id.view_item_right_drawer);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(mData.get(position).getProjectName());
		String url = mData.get(position).getProjectImg();
		// Backslashes are normalised, and the icon's tag remembers the loaded URL so a recycled
		// row with the same image is not reloaded.
		if (url != null) {
			url = url.replace("\\", "/");
			if (!url.equals(viewHolder.icon.getTag())) {
				imageLoader.displayImage(url, viewHolder.icon, options);
				viewHolder.icon.setTag(url);
			}
		}else{
			// With no URL, the image is cleared directly and the tag reset so a later URL loads.
			viewHolder.icon.setImageDrawable(null);
			viewHolder.icon.setTag(null);
		}
		
		// The divider is hidden under the last item only.
		if (position == mData.size() -1 ) {
			viewHolder.view.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		if (mData.get(position).isSellected()) {
			viewHolder.sellected.setVisibility(View.VISIBLE);
		}else {
			viewHolder.sellected.setVisibility(View.INVISIBLE);
		}
		// A new listener is attached on each bind because it captures this row's position.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping a selected item always deselects it, whatever the mode.
				if (mData.get(position).isSellected()) {
					mData.get(position).setSellected(false);	
				} else {
					
					// Single-select: e.g. select item 2, then tap item 5. Item 2 is cleared, item
					// 5 is set, and currIndex becomes 5.
					if ("洗车".equals(mProjectName)) {
						if (currIndex >= 0) {
							mData.get(currIndex).setSellected(false);
						}
						mData.get(position).setSellected(true);
						currIndex = position;
					}
					// Ids 13 and 29 exclude each other, as do 40 and 41. Selecting one clears its
					// partner anywhere in the list. Other ids are simply added.
					if ("美容".equals(mProjectName)) {
						if ("13".equals(mData.get(position).getId())) {
							mData.get(position).setSellected(true);
							for (ProjectInfo projectInfo : mData) {
								if ("29".equals(projectInfo.getId())) {
									projectInfo.setSellected(false);
								}
							}
						}else if ("29".equals(mData.get(position).getId())) {
							mData.get(position).setSellected(true);
							for (ProjectInfo projectInfo : mData) {
								if ("13".equals(projectInfo.getId())) {
									projectInfo.setSellected(false);
								}
							}
						}else if ("40".equals(mData.get(position).getId())) {
							mData.get(position).setSellected(true);
							for (ProjectInfo projectInfo : mData) {
								if ("41".equals(projectInfo.getId())) {
									projectInfo.setSellected(false);
								}
							}
						}else if ("41".equals(mData.get(position).getId())) {
							mData.get(position).setSellected(true);
							for (ProjectInfo projectInfo : mData) {
								if ("40".equals(projectInfo.getId())) {
									projectInfo.setSellected(false);
								}
							}
						}else {
							mData.get(position).setSellected(true);
						}
					}else {
						// Any other project name allows several items selected at once.
						mData.get(position).setSellected(true);
					}
				}
				// Redraws all rows so the check marks match the updated flags.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView name;
		ImageView icon;
		ImageView sellected;
		View view;
		LinearLayout layout;
	}
}
