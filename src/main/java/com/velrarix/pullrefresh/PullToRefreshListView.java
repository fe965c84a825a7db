/*
 * Supplies a ListView to the pull-to-refresh base and answers its two edge tests: pulling down is
 * allowed only when the list sits at its top, and pulling up only when its last item is fully in
 * view.
 */
package com.velrarix.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        // An empty list counts as at the top; otherwise the first row must be position 0 with its
        // top not above the top padding.
        return listView.getChildCount() == 0
                || listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // With no adapter, no items or no laid-out rows, pulling up is allowed at once.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getLastVisiblePosition() == adapter.getCount() - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight();
    }
}
