/*
 * Shows province short names using the plain string row, unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 车牌的省份简称
 */
public class TrafficProvinceAdapter extends HorizontalAdapter {

	public TrafficProvinceAdapter(Context context) {
		super(context);
	}
}
