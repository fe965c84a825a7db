/*
 * Shows a list of customer reviews, or a single placeholder row when the list is empty. setData
 * swaps in the caller's list, and getCount, getItemViewType and getView all read that same list.
 * An empty list gives a count of one and view type 0, so getView inflates the no-data layout
 * instead of a review row. Review rows keep their child views in a Holder stored in the row's tag.
 * The imageLoader and options used for avatars come from BaseAppAdapter.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CommentInfo;
import com.velrarix.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class CustomerEvaluationAdapter extends BaseAppAdapter{

	private List<CommentInfo> mData;
	private Context mContext;
	
	
	/**
	 * Starts with an empty list so getCount and getView work before setData is called.
	 */
	public CustomerEvaluationAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<CommentInfo>();
	}

	/**
	 * A null argument is ignored and the current list is kept. Otherwise the reference is stored
	 * as is, so later changes the caller makes to that list show up on the next redraw.
	 */
	public void setData(List<CommentInfo> data){
		if (data != null) {
			mData = data;
		}
	}
	
	public List<CommentInfo> getData() {
		return mData;
	}
	
	@Override
	public int getCount() {
		// An empty list still reports one row so the placeholder can be drawn. getItem then
		// returns null for that position.
		return mData.size() == 0 ? 1 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.size() == 0 ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types let the list recycle placeholder rows and review rows apart, so a
		// recycled convertView always matches the type of its position.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return mData.size() == 0 ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder stays null for the placeholder row, which is never tagged, so the binding block
		// below is skipped for it.
		Holder holder = null;
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_store_detail_no_data, null);
				TextView name = (TextView) convertView.findViewById(R.id.tv_item_activity_store_detail_no_data);
				name.setText("暂无评价");
			}else if (getItemViewType(position) == 1) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_store_detail, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv_item_activity_store_detail_name);
				holder.time = (TextView) convertView.findViewById(R.id.tv_item_activity_store_detail_time);
				holder.content = (TextView) convertView.findViewById(R.id.tv_item_activity_store_detail_content);
				holder.icon = (CircularImage) convertView.findViewById(R.id.ci_item_activity_store_detail_icon);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_item_activity_store_detail_customer_evaluation);
				holder.view = convertView.findViewById(R.id.view_activity_store_detail);
				convertView.setTag(holder);
			}
		}else {
			if (convertView.getTag() != null) {
				holder = (Holder) convertView.getTag();
			}
		}
			if (holder != null) {
				if (mData.get(position).getUsername() != null) {
					String name = mData.get(position).getUsername();
					StringBuffer buffer = new StringBuffer(name);
					// Three characters at index 4 to 6 are replaced by four asterisks, e.g.
					// "13800001234" becomes "1380****1234".
					name = String.valueOf(buffer.replace(4, 7, "****"));  
					holder.name.setText(name);
				}else {
					// Shown when the review has no username.
					holder.name.setText("1380***0000");
				}
				
				holder.time.setText(mData.get(position).getCreatetime());
				holder.content.setText(mData.get(position).getDetail());
				String url = mData.get(position).getHeadimage();
				if (url != null) {
					// Backslashes become forward slashes before the tag comparison, so the cached
					// URL and the new one use the same form.
					url = url.replace("\\", "/");
					// The icon's tag holds the last URL loaded into it, so a recycled row that
					// already shows this image is not loaded again.
					if (!url.equals(holder.icon.getTag())) {
						imageLoader.displayImage(url , holder.icon,options);
						holder.icon.setTag(url);
					}
				}else {
					// Clearing the tag makes sure the next non-null URL bound to this recycled
					// icon is loaded.
					imageLoader.displayImage(null , holder.icon,options);
					holder.icon.setTag(null);
				}
				String star = mData.get(position).getGrade();
				// A null or empty grade shows zero stars. Any other grade is parsed as a float.
				if (star != null && !"".equals(star)) {
						holder.ratingBar.setRating(Float.valueOf(star));
				}else {
					holder.ratingBar.setRating(0f);
				}
				
				// The divider is hidden under the last review only.
				if (position == mData.size() - 1) {
					holder.view.setVisibility(View.INVISIBLE);
				}else {
					holder.view.setVisibility(View.VISIBLE);
				}
			}
		return convertView;
	}

	class Holder{
		
		public TextView time;
		public TextView content;
		public TextView name;
		public CircularImage icon;
		public RatingBar ratingBar;
		public View view;
	}
}
