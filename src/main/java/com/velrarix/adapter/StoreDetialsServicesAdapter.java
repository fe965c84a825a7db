/*
 * Shows a store's services using the plain string row, unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 门店提供的服务
 */
public class StoreDetialsServicesAdapter extends HorizontalAdapter {

	public StoreDetialsServicesAdapter(Context context) {
		super(context);
	}
}
