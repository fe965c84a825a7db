/*
 * Lists car brands in order of their branNo key and shows a letter header above the first brand of
 * each initial. It implements SectionIndexer so a letter index can jump to a section. Tapping a
 * brand opens ChooseCarTypeActivity with the brand's id as the "parentId" extra. Each branNo must
 * be non-empty, since its first character drives both the headers and the index.
 */
package com.velrarix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velrarix.activity.ChooseCarTypeActivity;
import com.velrarix.application.R;
import com.velrarix.model.BrandInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ChooseCarBrandAdapter extends BaseAppAdapter implements SectionIndexer {
	private List<BrandInfo> mData = null;
	private Context mContext;
	private Intent intent;

	public ChooseCarBrandAdapter(Context context) {
		super(context);
		this.mContext = context;
		mData = new ArrayList<BrandInfo>();
	}

	public void setData(List<BrandInfo> data) {
		if (data != null) {
			this.mData = data;
		}
	}

	public List<BrandInfo> getData() {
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_choose_car_brand, null);
			holder.carLogo = (ImageView) convertView.findViewById(R.id.select_car_brand_lv_iv);
			holder.carName = (TextView) convertView.findViewById(R.id.select_car_brand_lv_title);
			holder.firstWord = (TextView) convertView.findViewById(R.id.select_car_brand_lv_catalog);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.car_brand_select_rl);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The first row always gets a header; later rows get one only when their first character
		// differs, ignoring case, from the previous row's. For example, 'A' after 'A' shows none,
		// while 'B' after 'A' shows "B", so the list must arrive sorted by branNo.
		if (position == 0) {
			holder.firstWord.setVisibility(View.VISIBLE);
			holder.firstWord.setText(mData.get(position).getBranNo().substring(0, 1));
		} else {
			if (!mData.get(position).getBranNo().substring(0, 1)
					.equalsIgnoreCase(mData.get(position - 1).getBranNo().substring(0, 1))) {
				holder.firstWord.setVisibility(View.VISIBLE);
				holder.firstWord.setText(mData.get(position).getBranNo().substring(0, 1));
			} else {
				holder.firstWord.setVisibility(View.GONE);
			}
		}

		holder.carName.setText(mData.get(position).getName());
		String urlImg = mData.get(position).getImage();
		if (urlImg != null) {
			urlImg = urlImg.replace("\\", "/");
			// The logo's tag keeps the loaded URL, so a recycled row reloads only when it changes;
			// a null URL clears both the logo and its tag.
			if (!urlImg.equals(holder.carLogo.getTag())) {
				imageLoader.displayImage(urlImg, holder.carLogo, options);
				holder.carLogo.setTag(urlImg);
			}
		} else {
			holder.carLogo.setImageDrawable(null);
			holder.carLogo.setTag(null);
		}

		// Captured per bind so the listener opens the type screen for this row's brand.
		final String parentId = mData.get(position).getId();
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.putExtra("parentId", parentId);
				intent.setClass(mContext, ChooseCarTypeActivity.class);
				// Started from the adapter's context; the new screen receives the brand id as
				// "parentId".
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		public ImageView carLogo;
		public TextView carName;
		public TextView firstWord;
		public RelativeLayout layout;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code of the first branNo character, e.g. 'B' gives 66.
		return mData.get(position).getBranNo().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that upper-cases each first character, so the first match wins; e.g. section
		// 66 returns the first row whose branNo starts with b or B, and -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getBranNo();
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
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied; only the two position lookups are implemented.
		return null;
	}

}
