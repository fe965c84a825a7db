/*
 * Wraps a RatingBar, inflated from its own layout, inside a LinearLayout, fixes its height and
 * makes it draggable; the public methods pass straight through to that RatingBar.
 */
package com.velrarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.velrarix.application.R;

public class MyRatingBarLarge extends LinearLayout {

	private RatingBar ratingBar;

	public MyRatingBarLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar_large,null);
		ratingBar = (RatingBar) view.findViewById(R.id.myRatingBar);
		// The cast needs the rating bar's parent in the inflated layout to be a LinearLayout.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ratingBar.getLayoutParams(); //取控件ratingBar当前的布局参数 
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts 20 dp to pixels with rounding: at density 1.5 this is 30.5, which is cast to
		// 30.
		linearParams.height = (int) (20 * scale + 0.5f) ;// 控件的高强制设成20dp 
		ratingBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件ratingBar上 
		ratingBar.setIsIndicator(false); // 可拖动
		// Because it was inflated with no parent, the view is added here as this layout's only
		// child.
		addView(view);
	}

	public void setOnRatingBarChangeListener(
			RatingBar.OnRatingBarChangeListener onRatingBarChangeListener) {
		ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
	}

	public void setRating(float f) {
		ratingBar.setRating(f);
	}
	
	public void setRating(int f) {
		ratingBar.setRating(f);
	}
	
	public float getRating() {
		return ratingBar.getRating();
	}


	public void setIsIndicator(boolean b) {
		ratingBar.setIsIndicator(b);
	}


}
