/*
 * Reuses the commission row binding unchanged for balance records.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 余额收支记录
 */
public class MoneyAdapter extends CommissionAdapter {

	public MoneyAdapter(Context context) {
		super(context);
	}
}
