/*
 * Replaces the duration of scrolls started through either startScroll overload with mDuration,
 * 1500 ms unless set otherwise, so a page turn lasts the same time whatever its distance.
 */
package com.velrarix.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller，让 ViewPager 翻页动画总是 mDuration 毫秒
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration = 1500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setmDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is ignored.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
