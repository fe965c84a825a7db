/*
 * Shows store type tags using the plain string row, unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 门店类型标签
 */
public class StoreDetialsInfoAdapter extends HorizontalAdapter {

	public StoreDetialsInfoAdapter(Context context) {
		super(context);
	}
}
