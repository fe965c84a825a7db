/*
 * Stacks a header, a content view built by the subclass and a footer in a vertical LinearLayout,
 * and turns vertical drags at the content's edges into refresh requests. onInterceptTouchEvent
 * picks the header or footer from the drag direction and the subclass's edge checks; onTouchEvent
 * then feeds the drag distance to that LoadingLayout and, on release, either hides it or sets it
 * REFRESHING and calls the listener. While either is REFRESHING, no new pull starts.
 */
package com.velrarix.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 下拉刷新、上拉加载更多的容器：头部、可刷新的内容视图和底部。
 * 内容在顶部时下拉松手刷新，在底部时上拉松手加载更多（需 setPullLoadEnabled(true)）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** 松手时拉过这个距离（像素）才刷新 */
    private final int mReadyDistance;
    private final int mTouchSlop;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final T mRefreshableView;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private CharSequence mLastUpdatedLabel;
    private float mDownY = -1;
    /** 正在拖动的是头部还是底部，未拖动时为 null */
    private LoadingLayout mPulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts 60 dp to pixels: 120 at density 2.0, 180 at density 3.0.
        mReadyDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, R.string.pull_to_refresh_header_hint_normal);
        mFooterLayout = new LoadingLayout(context, R.string.pull_to_refresh_header_hint_normal2);
        // Runs inside this constructor, before a subclass's own field initializers, so the
        // subclass's implementation must not rely on its own fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content whatever height the header and footer leave;
        // while both are GONE it fills the layout.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容视图是否已滚动到顶部 */
    protected abstract boolean isReadyForPullDown();

    /** 内容视图是否已滚动到底部 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    /**
     * Must be called when the work ends: until the header leaves REFRESHING, isRefreshing blocks
     * both new pull-downs and pull-ups.
     */
    public void onPullDownRefreshComplete() {
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
    }

    public void onPullUpRefreshComplete() {
        mFooterLayout.setState(ILoadingLayout.State.RESET);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = event.getY();
            mPulling = null;
            break;
        case MotionEvent.ACTION_MOVE:
            float delta = event.getY() - mDownY;
            // Example: with a slop of 8 px, moving from y 100 to y 110 gives delta 10 and picks
            // the header if the content is at its top; the same move upward gives -10 and picks
            // the footer only if pull-load is enabled and the content is at its bottom.
            if (delta > mTouchSlop && isReadyForPullDown() && !isRefreshing()) {
                mPulling = mHeaderLayout;
            } else if (-delta > mTouchSlop && mPullLoadEnabled && isReadyForPullUp() && !isRefreshing()) {
                mPulling = mFooterLayout;
            }
            break;
        default:
            break;
        }
        // Returning true takes the rest of the gesture from the content view and sends it to
        // onTouchEvent; ACTION_DOWN clears the choice for each new gesture.
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPulling == null) {
            return super.onTouchEvent(event);
        }
        // Measured as an absolute value from the down point, so one threshold serves both the
        // downward header pull and the upward footer pull.
        float distance = Math.abs(event.getY() - mDownY);
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            mPulling.onPull(distance);
            break;
        case MotionEvent.ACTION_UP:
            LoadingLayout pulled = mPulling;
            mPulling = null;
            // Example: with a 180 px ready distance, releasing at 150 px hides the layout and
            // releasing at 200 px starts a refresh; with no listener the layout is only reset.
            if (distance < mReadyDistance || mRefreshListener == null) {
                pulled.setState(ILoadingLayout.State.RESET);
            } else if (pulled == mHeaderLayout) {
                // State is set before the listener runs, so a listener that finishes at once and
                // calls the complete method leaves the layout RESET rather than stuck in
                // REFRESHING.
                pulled.setState(ILoadingLayout.State.REFRESHING);
                mRefreshListener.onPullDownToRefresh(this);
            } else {
                pulled.setState(ILoadingLayout.State.REFRESHING);
                mRefreshListener.onPullUpToRefresh(this);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            mPulling.setState(ILoadingLayout.State.RESET);
            mPulling = null;
            break;
        default:
            break;
        }
        return true;
    }

    private boolean isRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING
                || mFooterLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    /** 头部或底部的提示：拖动时按距离提示松手，刷新时提示加载中，复位后隐藏 */
    private class LoadingLayout extends TextView implements ILoadingLayout {
        private final int mNormalHint;
        private State mState = State.NONE;

        LoadingLayout(Context context, int normalHint) {
            super(context);
            mNormalHint = normalHint;
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        @Override
        public void onPull(float value) {
            // Called on every move, so the hint switches to the release text once the drag reaches
            // the ready distance and back if it falls below.
            setState(value < mReadyDistance ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH);
        }

        @Override
        public void setState(State state) {
            mState = state;
            // RESET and NONE hide the layout without changing its text; the text is replaced when
            // a visible state is set next.
            setVisibility(state == State.RESET || state == State.NONE ? GONE : VISIBLE);
            if (state == State.PULL_TO_REFRESH) {
                setText(mNormalHint);
            } else if (state == State.RELEASE_TO_REFRESH) {
                setText(this == mHeaderLayout ? R.string.pull_to_refresh_header_hint_ready
                        : R.string.pull_to_refresh_footer_hint_ready);
            } else if (state == State.REFRESHING) {
                setText(R.string.pull_to_refresh_header_hint_loading);
            }
            // The text was just replaced above, so appending here adds the label once per call
            // instead of piling it up over repeated moves; only the header shows it.
            if (this == mHeaderLayout && mLastUpdatedLabel != null && getVisibility() == VISIBLE) {
                append("\n" + mLastUpdatedLabel);
            }
        }

        @Override
        public State getState() {
            return mState;
        }

        @Override
        public int getContentSize() {
            return getHeight();
        }
    }
}
