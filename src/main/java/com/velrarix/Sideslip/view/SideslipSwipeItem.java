/*
 * A swipeable row in which the last child, the surface, slides horizontally over the first, the
 * action area, once a drag passes the touch slop. onTouchEvent clamps offset between 0 and
 * openOffset, and release snaps it fully open or shut. apply turns offset into translations of
 * both children.
 */
package com.velrarix.Sideslip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑条目：第一个子 View 是操作区（如删除），第二个是条目本身。
 * 向打开的方向滑动超过操作区一半松手即展开，否则收起。
 */
public class SideslipSwipeItem extends FrameLayout {
	private final int touchSlop;
	private ShowMode showMode = ShowMode.PullOut;
	private DragEdge dragEdge = DragEdge.Right;
	private float downX;
	private float startOffset;
	private float offset;
	private boolean dragging;

	public SideslipSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setShowMode(ShowMode showMode) {
		this.showMode = showMode;
		apply();
	}

	public void setDragEdge(DragEdge dragEdge) {
		this.dragEdge = dragEdge;
		apply();
	}

	public void close() {
		offset = 0;
		apply();
	}

	private View bottom() {
		return getChildAt(0);
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	/** 展开时条目移动的距离，向左为负 */
	private float openOffset() {
		int width = bottom().getWidth();
		return dragEdge == DragEdge.Right ? -width : width;
	}

	private void apply() {
		if (getChildCount() < 2) {
			return;
		}
		surface().setTranslationX(offset);
		int width = bottom().getWidth();
		float hidden = dragEdge == DragEdge.Right ? getWidth() - width : 0;
		// In PullOut mode the action area follows the surface's edge: width 400, action 100, Right
		// edge and offset -50 give hidden 300 and pulled 50, placing it at 350, where the surface
		// ends; LayDown leaves it at 300 underneath.
		float pulled = showMode == ShowMode.PullOut ? offset + (dragEdge == DragEdge.Right ? width : -width) : 0;
		// Translation is relative to the laid-out left, so getLeft is subtracted to land on the
		// absolute x computed above.
		bottom().setTranslationX(hidden + pulled - bottom().getLeft());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		apply();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			startOffset = offset;
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			// Keeps the parent list from taking over once the drag is horizontal.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float open = openOffset();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startOffset = offset;
			return true;
		case MotionEvent.ACTION_MOVE:
			float moved = startOffset + ev.getX() - downX;
			// Clamped between 0 and open: with open -100, a move to -130 gives -100 and a move to
			// +20 gives 0.
			offset = open < 0 ? Math.max(open, Math.min(0, moved)) : Math.min(open, Math.max(0, moved));
			apply();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the action width it snaps open, otherwise shut: with open -100, offset -60
			// opens and -40 closes.
			offset = Math.abs(offset) > Math.abs(open) / 2 ? open : 0;
			apply();
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
