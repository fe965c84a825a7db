/*
 * Lists a store's service groups by name and highlights each row whose flag in the shared boolean
 * array is set.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.StoreServiceInfo;


/**
 * 门店服务的分组，当前组高亮
 */
public class StoreDetialsServiceLeftAdapter extends DataAdapter<StoreServiceInfo> {
	private boolean[] flagArray;

	/**
	 * The array is kept by reference, so the caller moves the highlight by changing its entries
	 * and refreshing the list.
	 */
	public StoreDetialsServiceLeftAdapter(Context context, boolean[] flagArray) {
		super(context);
		this.flagArray = flagArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_detials_service_left, null);
		}
		StoreServiceInfo item = mData.get(position);
		((TextView) convertView.findViewById(R.id.item_store_detials_service_listview_tv)).setText(item.getName());
		// The array needs at least as many entries as there are rows, or this lookup throws.
		convertView.findViewById(R.id.item_store_detials_service_listview_tv).setSelected(flagArray[position]);
		return convertView;
	}
}
