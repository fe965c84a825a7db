/*
 * Shows city short names using the plain string row, unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 车牌城市简称
 */
public class ShortCityAdapter extends HorizontalAdapter {

	public ShortCityAdapter(Context context) {
		super(context);
	}
}
