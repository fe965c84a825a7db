/*
 * Lists cities grouped by the initial in getFName(). A header shows above the first city of each
 * group, and a divider shows under every row but the last. A tap puts the chosen CityInfo in an
 * Intent extra "cityInfo", sets result code 1 on the hosting CitySelectedActivity and finishes it.
 * Grouping compares each row with the one before it, so cities sharing an initial must be adjacent
 * in the list. The index helpers map rows to the code of an initial's first character.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.activity.CitySelectedActivity;
import com.velrarix.application.R;
import com.velrarix.model.CityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CitySelectedAdapter extends BaseAppAdapter{
	private Context mContext;
    private List<CityInfo> mData;
    public CitySelectedAdapter(Context context) {
		super(context);
		mContext=context;
		mData = new ArrayList<>();
	}
	/**
	 * Keeps the passed list itself; null is ignored and the earlier list stays.
	 */
	public void setData(List<CityInfo> data){
		if(data != null){
			this.mData = data;
		}
	}
	public List<CityInfo> getData(){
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
	            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_city_selected, null);
	            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_activity_city_selected);
	            viewHolder.cityName = (TextView) convertView.findViewById(R.id.tv_activity_city_selected_city_name);
	            viewHolder.title = (TextView) convertView.findViewById(R.id.select_city_car_tv_title);
	            viewHolder.view = convertView.findViewById(R.id.view_activity_city_selected);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        // 分组的第一项显示首字母标题
	        if (position == 0) {
	        	 viewHolder.title.setVisibility(View.VISIBLE);
	             viewHolder.title.setText(mData.get(position).getFName());
			}else if (!mData.get(position).getFName().equalsIgnoreCase(mData.get(position - 1).getFName())) {
	           
	            // The header shows when this row's initial differs from the previous row's,
	            // ignoring case. For example, initials "A","A","B" show headers on rows 0 and 2.
	            viewHolder.title.setVisibility(View.VISIBLE);
	            viewHolder.title.setText(mData.get(position).getFName());
	         
	        } else {
	            // It is hidden explicitly because a reused row may still have its header visible.
	            viewHolder.title.setVisibility(View.GONE);
	        }

	        viewHolder.cityName.setText(mData.get(position).getName());
	        // INVISIBLE hides the last row's divider but keeps its space. The else branch restores
	        // it on reused rows.
	        if (position == mData.size() - 1) {
	        	viewHolder.view.setVisibility(View.INVISIBLE);
			}else {
				viewHolder.view.setVisibility(View.VISIBLE);
			}
	        
	        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	                // Result code 1 and the "cityInfo" key are what the caller reads back.
	                // finish() returns control to it.
	                Intent intent = new Intent();
	                // The cast requires CityInfo to be Serializable, otherwise the tap throws
	                // ClassCastException.
	                intent.putExtra("cityInfo", (Serializable) mData.get(position));
	                ((CitySelectedActivity)mContext).setResult(1, intent);
	                ((CitySelectedActivity)mContext).finish();

	            }
	        });
	        return convertView;
	}
	/**
	 * Caches the row's layout, header, name and divider views.
	 */
	class ViewHolder{
        LinearLayout layout;
        TextView title,cityName;
        View view;
    }

	/**
	 * Returns the raw code of the initial's first character, e.g. "C" gives 67. An empty initial
	 * throws.
	 */
	public int getSectionForPosition(int position) {
		// 字母相同的首字母
				return (int) mData.get(position).getFName().charAt(0);
	}
	/**
	 * 匹配首字母
	 */
	public int getPositionForSection(int section) {
		// Returns the first row whose uppercased initial matches section, or -1. For example,
		// initials "A","C" with section 67 give 1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getFName();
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
