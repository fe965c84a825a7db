/*
 * Renders a five-star rating as text, orange by default, starting with none lit.
 */
package com.velrarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 五星评分条：setCountSelected 点亮前几颗星
 */
public class ChenJianRatingBar extends TextView {
	private static final int STAR_COUNT = 5;

	public ChenJianRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(getResources().getColor(R.color.orange));
		setCountSelected(0);
	}

	public void setCountSelected(int count) {
		StringBuilder stars = new StringBuilder();
		for (int i = 0; i < STAR_COUNT; i++) {
			// count 3 gives ★★★☆☆; zero or less gives all hollow, five or more all filled.
			stars.append(i < count ? '★' : '☆');
		}
		setText(stars);
	}
}
