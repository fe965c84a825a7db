/*
 * Inherits all row binding from CouponAdapter unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 可用的优惠券
 */
public class UserCanCouponAdapter extends CouponAdapter {

	public UserCanCouponAdapter(Context context) {
		super(context);
	}
}
