/*
 * Binds a list of StoreInfo rows to store item views, filling in the name, hours, address, rating,
 * project tags, distance, price and image for each row. getView reuses inflated rows through a
 * ViewHolder kept in the view's tag, so every field is set on each call to clear what a recycled
 * row showed before. Tapping a row sends the first-order check with the user's token. Every
 * outcome then writes the chosen store into the hosting SelectStoreActivity's paramsInfo and opens
 * OrderDetialNewActivity with it, and only success marks the order as first and stores the
 * response info. The context must therefore be that activity.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrarix.activity.OrderDetialNewActivity;
import com.velrarix.activity.SelectStoreActivity;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.StoreInfo;
import com.velrarix.util.DataCleanManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStoreAdapter extends BaseAppAdapter{
	private Context mContext;
	private List<StoreInfo> mData;
	/**
	 * One shared formatter gives two decimals, e.g. 12.5 becomes "12.50" for the price label.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	public SelectStoreAdapter(Context context ){
		super(context);
		mContext = context;
		mData = new ArrayList<StoreInfo>();
	}
	
	
	/**
	 * A null list is ignored, so mData never becomes null and getCount stays safe to call; a
	 * non-null list is kept by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public void setData(List<StoreInfo> mData){
		if (mData != null) {
			this.mData =mData;
		}
	}
	
	public List<StoreInfo> getData(){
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
		// Ids are just positions, so an id follows the slot and not the store when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// With no row to recycle, one is inflated and its child views are cached in a holder
		// stored as the tag; a recycled row reuses that holder instead of looking the views up
		// again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_select_store, null);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item_fragment_home_page_store);
			viewHolder.storeName = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_name);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_distance);
			viewHolder.price = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_price);
			viewHolder.business_hours = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_business_hours);
			viewHolder.address = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_address);
			viewHolder.projectType1 = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_project_type1);
			viewHolder.projectType2 = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_project_type2);
			viewHolder.projectType3 = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_project_type3);
			viewHolder.projectType4 = (TextView) convertView.findViewById(R.id.tv_item_fragment_home_page_store_project_type4);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_fragment_home_page_store_icon);
			viewHolder.ratingBar= (RatingBar) convertView.findViewById(R.id.rb_item_fragment_home_page_store_evaluation);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String star=mData.get(position).getStars();
		// Null or empty star text shows a rating of zero; otherwise the text is parsed as a float,
		// e.g. "4.5" sets the rating to 4.5.
		if (star != null && !"".equals(star)) {
			viewHolder.ratingBar.setRating(Float.valueOf(star));
		}else {
			viewHolder.ratingBar.setRating((float)0.0);
		}
		viewHolder.storeName.setText(mData.get(position).getShopName());
		viewHolder.business_hours.setText(mData.get(position).getBusinessTime());
		viewHolder.address.setText(mData.get(position).getAddress());
		
		String proType = mData.get(position).getProjects();
		// All four tags are hidden first so a recycled row loses the tags of its earlier store;
		// each tag is then shown only if the projects text contains its label, so one string can
		// switch on several tags.
		viewHolder.projectType1.setVisibility(View.GONE);
		viewHolder.projectType2.setVisibility(View.GONE);
		viewHolder.projectType3.setVisibility(View.GONE);
		viewHolder.projectType4.setVisibility(View.GONE);
		if (proType != null) {
			if (proType.contains("保养")) {
				viewHolder.projectType1.setText("保养");
				viewHolder.projectType1.setVisibility(View.VISIBLE);
				
			}

			if (proType.contains("美容")) {
				viewHolder.projectType2.setText("美容");
				viewHolder.projectType2.setVisibility(View.VISIBLE);
				
			}

			if (proType.contains("洗车")) {
				viewHolder.projectType3.setText("洗车");
				viewHolder.projectType3.setVisibility(View.VISIBLE);
				
			}

			if (proType.contains("装潢")) {
				viewHolder.projectType4.setText("装潢");
				viewHolder.projectType4.setVisibility(View.VISIBLE);
				
			}

		}
		// Distance is filled only while the location has a city. Otherwise it is cleared so a
		// recycled row never keeps an older store's distance.
		if (Constant.location.getCity() != null) {
			// The distance value is passed through the shared formatter before it is shown.
			viewHolder.distance.setText(DataCleanManager.getDiatanceFormatSize(mData.get(position).getDistance()));
		}else {
			viewHolder.distance.setText("");
		}
		
		
		// The price text is parsed and shown after a currency sign with two decimals, e.g. "88"
		// shows as ¥88.00.
		String price = mData.get(position).getPrice();
		Double double1 = Double.valueOf(price);
		viewHolder.price.setText("¥"+df.format(double1));
		
		String url = mData.get(position).getShopImage();
		// The icon's tag remembers the URL last loaded into it, so a recycled row for the same
		// image skips the reload; a null URL is always passed to the loader.
		if (url == null || !url.equals(viewHolder.icon.getTag())) {
			imageLoader.displayImage(mData.get(position).getShopImage(), viewHolder.icon, options);
			viewHolder.icon.setTag(mData.get(position).getShopImage());
		}
		

		// A new listener is set on every bind so that the captured position matches the store this
		// row shows now.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(mContext);
	            Map<String, String> headers = new HashMap<String, String>();
	            headers.put("Token", Constant.userInfo.getToken());
	            // The check uses no query parameters and only the token header; its three outcomes
	            // all end on the order detail screen.
	            volleyClient.get(Constant.getIsFirsttUrl, null, headers, 0, new RequestListener() {

	                @Override
	                public void onRequestSuccess(BaseResponse response) {
	                	// Success is the only path that marks the order as first and stores the
	                	// server's info text in paramsInfo.
	                	Intent intent = new Intent(mContext, OrderDetialNewActivity.class);
	                	((SelectStoreActivity)mContext).paramsInfo.setStoreInfo(mData.get(position));
	                	((SelectStoreActivity)mContext).paramsInfo.setIsFirst(true);
	                	((SelectStoreActivity)mContext).paramsInfo.setFirstOoder(response.getInfo());
	                	// paramsInfo is filled on the activity before putExtra, so the intent
	                	// carries the chosen store and flags.
	                	intent.putExtra("paramsInfo", ((SelectStoreActivity)mContext).paramsInfo);
						mContext.startActivity(intent);
						
	                }

	                @Override
	                public void onRequestFail(BaseResponse response) {
	                	String code = response.getCode(), msg = response.getInfo();
	                	// A failed check passes the store on with isFirst false.
	                	Intent intent = new Intent(mContext, OrderDetialNewActivity.class);
	                	((SelectStoreActivity)mContext).paramsInfo.setStoreInfo(mData.get(position));
	                	((SelectStoreActivity)mContext).paramsInfo.setIsFirst(false);
	                	intent.putExtra("paramsInfo", ((SelectStoreActivity)mContext).paramsInfo);
						mContext.startActivity(intent);
	                }

	                @Override
	                public void onRequestError(String code, String msg) {
	                	// A request error is handled like a failed check: the store is passed on
	                	// with isFirst false.
	                	Intent intent = new Intent(mContext, OrderDetialNewActivity.class);
	                	((SelectStoreActivity)mContext).paramsInfo.setStoreInfo(mData.get(position));
	                	((SelectStoreActivity)mContext).paramsInfo.setIsFirst(false);
	                	intent.putExtra("paramsInfo", ((SelectStoreActivity)mContext).paramsInfo);
						mContext.startActivity(intent);
	                }

	                @Override
	                public void onPreRequest() {
	                }
	            });
				
			}
		});
		
		return convertView;
	}

	/**
	 * Holds one row's child views so binding can skip repeated lookups.
	 */
	class ViewHolder {
		LinearLayout layout;
		TextView storeName,business_hours,address,projectType1,projectType2,projectType3,projectType4,distance,price;
		ImageView icon;
		RatingBar ratingBar;
	}

}
