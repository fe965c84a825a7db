/*
 * Gives a ListView an elastic pull past its top or bottom edge. Every touch event goes through
 * dispatchTouchEvent, which feeds a GestureDetector whose onScroll shifts the scroll offset by
 * half the drag. The detector's result sets outBound, which tells later scroll events that the
 * list is already stretched. On release or cancel, the offset is cleared and a short translate
 * animation eases the view back.
 */
package com.velrarix.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

/**
 * 
 * 下拉回弹动画的ListView
 * 
 * 
 */
public class ChenJianListView extends ListView {

	/** 判断是否有回弹 */
	private boolean outBound = false;
	/** 开始越界拖动时的y坐标 */
	private int firstOut;
	/**
	 * Finger travel since firstOut, positive when the finger has moved up; half of it becomes the
	 * scroll offset.
	 */
	private int distance;

	public ChenJianListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChenJianListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChenJianListView(Context context) {
		super(context);
	}

	GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.OnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}

				@Override
				public void onShowPress(MotionEvent e) {

				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {

					int first = getFirstVisiblePosition();
					int lastPos = getLastVisiblePosition();
					View firstView = ChenJianListView.this.getChildAt(0);
					View lastView = ChenJianListView.this
							.getChildAt(lastPos - first);
					int count = ChenJianListView.this.getCount();
					boolean scroll = false;
					// 已越界但列表不在首尾时，恢复原位
					if (outBound && first != 0 && lastPos != count - 1) {
						ChenJianListView.this.scrollTo(0, 0);
					} else {
						if (!outBound) {
							// 尚未越界时，记录当前的y坐标作为起点
							firstOut = (int) e2.getRawY();
						}
						// 当outBound或者是first=0,并且top=0,distanceY<0(往下滑)，进行下拉效果
						if (firstView != null
								&& (outBound || (first == 0
										&& firstView.getTop() == 0 && distanceY < 0))) {
							// 到顶部了 距离  
							distance = (firstOut - (int) e2.getRawY());
							// Example: the drag started at raw y 500 and is now at 600, so
							// distance is -100 and scrollTo(0, -50) opens a 50-pixel gap above the
							// first item.
							ChenJianListView.this
									.scrollTo(0, distance / 2);
							scroll = true;
						} else if (lastView != null
								&& (outBound || (lastPos == count - 1 && distanceY > 0))) {
							Log.d("bottom", "bottom");
							distance = (int) (firstOut - e2.getRawY());
							ChenJianListView.this.scrollBy(0, distance / 2);
							scroll = true;
						}
					}
					// Returning true marks this event as an overscroll, which dispatchTouchEvent
					// then stores in outBound.
					return scroll;
				}

				@Override
				public void onLongPress(MotionEvent e) {

				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					return false;
				}

				@Override
				public boolean onDown(MotionEvent e) {
					return false;
				}
			});

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int act = event.getAction();
		if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
			if (outBound) { // 反弹在up事件完成时
				outBound = false;
			}
		}

		// outBound follows the detector's result for every event, so the reset on release above is
		// replaced by that event's result.
		if (!gestureDetector.onTouchEvent(event)) {
			// 当gesture方法返回false，即可认定没有反弹，
			outBound = false;
		} else {
			// 否则是有反弹
			outBound = true;
		}
		// 完成动画
		if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
			Rect rect = new Rect();
			this.getLocalVisibleRect(rect);
			// The view starts shifted by the negated top of its visible rect and slides back to 0
			// over 400 ms, while the scroll offset is cleared at once.
			TranslateAnimation am = new TranslateAnimation(0, 0, -rect.top, 0);
			am.setDuration(400);
			this.startAnimation(am);
			this.scrollTo(0, 0);
		}
		// The event still goes to the normal ListView handling, so list scrolling and clicks still
		// receive it.
		return super.dispatchTouchEvent(event);
	}

}
