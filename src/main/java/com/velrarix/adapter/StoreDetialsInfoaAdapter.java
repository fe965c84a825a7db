package com.velrarix.adapter;

import android.content.Context;

/**
 * 门店提供的服务
 */
public class StoreDetialsInfoaAdapter extends HorizontalAdapter {

	public StoreDetialsInfoaAdapter(Context context) {
		super(context);
	}
}
