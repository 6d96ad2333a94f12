package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down past its header and asks for the next page when
 * scrolled to its footer. Both are off or on through setPullRefreshEnable / setPullLoadEnable;
 * the owner ends them with stopRefresh / stopLoadMore.
 */
public class PullToRefreshListView extends ListView {

    public interface PullAndRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    final PullRefreshHelper helper;

    public PullToRefreshListView(Context context) {
        super(context);
        helper = new PullRefreshHelper(this);
        super.setOnScrollListener(helper);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new PullRefreshHelper(this);
        super.setOnScrollListener(helper);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new PullRefreshHelper(this);
        super.setOnScrollListener(helper);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        helper.addFooterOnce();
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The helper is the list's own scroll listener; others are called from it.
        if (helper == null) {
            super.setOnScrollListener(l);
        } else {
            helper.externalScrollListener = l;
        }
    }

    public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener listener) {
        helper.listener = listener;
    }

    public void setHeaderView(SimplePullToRefreshListViewHeader header) {
        helper.setHeaderView(header);
    }

    public void setPullRefreshEnable(boolean enable) {
        helper.pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public void startRefresh() {
        helper.startRefresh();
    }

    public void stopRefresh() {
        helper.stopRefresh();
    }

    public void stopLoadMore() {
        helper.stopLoadMore();
    }

    /** Shows "no more" in the footer and stops loading further pages. */
    public void setFooterNoMoreData() {
        helper.setFooterNoMoreData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return helper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        helper.computeScroll();
        super.computeScroll();
    }
}
