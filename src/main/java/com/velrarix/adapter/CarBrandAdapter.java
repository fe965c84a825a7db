/*
 * Shows a list of car brands as rows with a name and a logo. A tap on a row hands that brand's id
 * and logo to the hosting ChooseCarActivity. Rows are reused through a Holder kept in the row
 * view's tag. The logo view's own tag holds the URL loaded last, so a reused row showing the same
 * brand does not load the image again.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.ChooseCarActivity;
import com.velrarix.application.R;
import com.velrarix.model.CarBrandNameInfo;

import java.util.ArrayList;
import java.util.List;

public class CarBrandAdapter extends BaseAppAdapter {

	private Context mContext;
	private List<CarBrandNameInfo.SourceBean.BrandsBean> mData;


	public CarBrandAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<>();
	}

	/**
	 * Keeps the passed list itself, not a copy. A null argument is ignored and the earlier list
	 * stays.
	 */
	public void setData(List<CarBrandNameInfo.SourceBean.BrandsBean> data) {
		if (data != null) {
			this.mData = data;
		}
	}

	public List<CarBrandNameInfo.SourceBean.BrandsBean> getData() {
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
		// The row index doubles as the id, so ids are only stable while the list is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_choose_car_barnd, null);
			holder.serialNo = (TextView) convertView
					.findViewById(R.id.activity_choose_car_item_tv);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.activity_choose_car_item_logo);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.activity_choose_car_item_rl);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.serialNo.setText(mData.get(position)
				.getName());
		String url = mData.get(position)
				.getLogo();
		if (url != null) {
			// Backslashes become forward slashes before loading, e.g. "img\a.png" becomes
			// "img/a.png".
			url=url.replace("\\", "/");
			// The logo tag holds the last URL displayed, so a reused row skips a reload when the
			// URL is the same.
			if (!url.equals(holder.logo.getTag())) {
				imageLoader.displayImage(url,
						holder.logo, options);
				holder.logo.setTag(url);
			}
		} else {
			// Clearing both the image and the tag stops a reused row from showing the previous
			// brand's logo. It also makes the next non-null URL load.
			holder.logo.setImageDrawable(null);
			holder.logo.setTag(null);
		}

		// The context must be a ChooseCarActivity or the cast throws on click. The logo passed is
		// getLogo() as stored, not the slash-replaced url.
		holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((ChooseCarActivity) mContext).getCarSery(mData.get(
						position).getId(),mData.get(position).getLogo());
			}
		});
		return convertView;
	}

	/**
	 * Caches the three child views so findViewById runs only when a row is first inflated.
	 */
	class Holder {
		public TextView serialNo;
		public ImageView logo;
		public RelativeLayout relativeLayout;
	}

}
