/*
 * Inherits all row binding from CouponAdapter unchanged.
 */
package com.velrarix.adapter;

import android.content.Context;

/**
 * 已失效或已使用的优惠券
 */
public class UserCouponAdapter extends CouponAdapter {

	public UserCouponAdapter(Context context) {
		super(context);
	}
}
