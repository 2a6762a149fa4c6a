// Stand-in for maxwin's XListView (com.external.maxwin.view): a ListView with pull-to-refresh
// and load-more. Without its animated header and footer: a downward drag at the top of the list
// calls onRefresh(id) when refresh is enabled; with load enabled, scrolling until the last item
// shows (or an upward drag at the end of a list that fits the screen) calls onLoadMore(id), once
// until stopLoadMore().
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Without header or footer views, item positions here start with the first adapter item, whereas
 * maxwin's XListView adds a header view that takes position 0.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private IXListViewListener listener;
    private int listenerId;
    private boolean refreshEnabled = true;
    private boolean loadEnabled;
    private boolean loading;
    /** Raw y of the last touch event, or -1 between gestures. */
    private float lastY = -1;
    /** Distance dragged down while the top of the list showed (positive) or up at its end (negative). */
    private float pullDistance;
    private final float pullThreshold;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both pulls use 50 dp here; maxwin's XListView loads after 50 pixels up and refreshes
        // once its header is pulled past its own height.
        pullThreshold = 50 * context.getResources().getDisplayMetrics().density;
        // A later setOnScrollListener replaces this listener and ends scroll-triggered loading;
        // maxwin's XListView stays the listener and forwards to the caller's.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
    }

    /** The "last refreshed" label lives in the header, which this stand-in does not draw. */
    public void setRefreshTime() {
    }

    public void setXListViewListener(IXListViewListener l, int id) {
        listener = l;
        listenerId = id;
    }

    /** Ends a refresh; there is no header to hide. */
    public void stopRefresh() {
    }

    /** Ends a load-more, so reaching the end may load again. */
    public void stopLoadMore() {
        loading = false;
    }

    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atEnd() {
        int count = getCount();
        return count > 0 && getLastVisiblePosition() == count - 1;
    }

    private void loadMore() {
        if (loadEnabled && !loading && listener != null) {
            loading = true;
            // posted, as the end can be reached in the middle of a layout pass
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore(listenerId);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if ((delta > 0 && atTop()) || (delta < 0 && atEnd())) {
                    pullDistance += delta;
                }
                break;
            default:
                lastY = -1;
                if (pullDistance > pullThreshold && refreshEnabled && listener != null) {
                    listener.onRefresh(listenerId);
                } else if (pullDistance < -pullThreshold && atEnd()) {
                    loadMore();
                }
                pullDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // only when the list had to scroll to show its end: a list that fits the screen waits for a drag
        if (!atTop() && atEnd()) {
            loadMore();
        }
    }
}
