/*
 * Each time the pager checks whether to intercept a touch, it first asks its parent not to
 * intercept, so horizontal drags stay with the pager.
 */
package com.velrarix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 列表头部的轮播 ViewPager：拖动时不让外层列表抢走触摸事件
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
}
