/*
 * Shows a grid of image URLs, each cell an ImageView loaded by the inherited imageLoader. Cells
 * are sized to fit three across after 60dp of space. Screen width and density are read once in the
 * constructor. The image view's tag holds the last URL loaded, so a reused cell with the same URL
 * is left as is.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrarix.application.R;
import com.velrarix.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseAppAdapter {

	private Context mContext;
	private List<String> mData;
	/**
	 * Density and screen width are read once at construction and are not refreshed afterwards.
	 */
	private float dp;
	private int ScreenWidth;
	
	
	public GridImageAdapter(Context context) {
		super(context);
		mContext = context;
		dp = mContext.getResources().getDisplayMetrics().density;
		ScreenWidth = ScreenUtils.getScreenWidth(mContext);
		mData = new ArrayList<>();
	}
	

	/**
	 * Keeps the passed list itself; null is ignored and the earlier list stays.
	 */
	public void setData(List<String> data) {
		if (data != null) {
			this.mData = data;
		}
	}
	
	/**
	 * Sets the height to a third of the width left after 60dp. For example, 1080 px at density 3
	 * gives (1080-180)/3 = 300 px. Nothing changes when the screen is not wider than 60dp.
	 */
	private void setHigth(View view){
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (ScreenWidth > dp*60) {
			lp.height = (int) ((ScreenWidth-dp*60)/3);
			view.setLayoutParams(lp);
		}
	}
	/**
	 * Same as setHigth but for width, so the cell comes out square.
	 */
	private void setwith(View view){
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (ScreenWidth > dp*60) {
			lp.width = (int) ((ScreenWidth-dp*60)/3);
			view.setLayoutParams(lp);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_girdview, null);
			holder.headImg = (ImageView) convertView
					.findViewById(R.id.iamge_view_girdview);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String url = mData.get(position);

		if (url != null) {
			// Sizing and loading run only when the URL differs from the tag, so a reused cell with
			// the same URL keeps its earlier size and image.
			if (!url.equals(holder.headImg.getTag())) {
				setHigth(holder.headImg);
				setwith(holder.headImg);
				imageLoader.displayImage(url, holder.headImg, options);
				holder.headImg.setTag(url);
			}
		}else {
			// A null URL shows a placeholder background. The old image and tag are cleared.
			holder.headImg.setImageDrawable(null);
			holder.headImg.setTag(null);
			holder.headImg.setBackgroundResource(R.drawable.ic_header);
		}
		return convertView;
	}

	class Holder {
		public ImageView headImg;
	}
}
