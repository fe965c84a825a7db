/*
 * Same star text as the parent, with the size set to 11sp after the parent constructor runs.
 */
package com.velrarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 小号的五星评分条
 */
public class ChenJianSmallRatingBar extends ChenJianRatingBar {

	public ChenJianSmallRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
	}
}
