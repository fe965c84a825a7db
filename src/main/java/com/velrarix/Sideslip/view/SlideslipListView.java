/*
 * A ListView that calls onRefresh on its IXListViewListener when a drag that began with the first
 * row visible ends more than refreshDistance lower. It calls onLoadMore when the footer is tapped
 * while loading is enabled. A downY of -1 marks a gesture that cannot trigger a refresh.
 */
package com.velrarix.Sideslip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 可侧滑条目的列表：在顶部下拉松手刷新，点底部"上拉加载更多"加载更多
 */
public class SlideslipListView extends ListView {
	private final TextView footer;
	private final int refreshDistance;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private float downY = -1;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public SlideslipListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, e.g. 120 at density 2, with footer padding a quarter of that.
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, refreshDistance / 4, 0, refreshDistance / 4);
		footer.setText(R.string.pull_to_refresh_header_hint_normal2);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && listener != null) {
					footer.setText(R.string.pull_to_refresh_header_hint_loading);
					listener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// The footer is added only when the list has no footer yet, and removed whenever loading
		// is disabled.
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footer);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	public void stopRefresh() {
		downY = -1;
	}

	public void stopLoadMore() {
		footer.setText(R.string.pull_to_refresh_header_hint_normal2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded here too because a row that consumes the down event keeps ACTION_DOWN from
			// reaching onTouchEvent.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// With downY 100 and a 120 px threshold, lifting at 250 refreshes and lifting at 200
			// does not.
			if (downY >= 0 && ev.getY() - downY > refreshDistance && listener != null) {
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
