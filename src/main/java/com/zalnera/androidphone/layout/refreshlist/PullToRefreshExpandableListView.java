/*
 * An ExpandableListView with the pull-down refresh and load-more of PullRefreshHelper, which each
 * constructor builds. The list forwards touch and computeScroll to the helper, and the public
 * setters write into it. The helper is installed as the real scroll listener, while the owner's
 * listener is kept in the helper and called from there.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The ExpandableListView form of PullToRefreshListView, with the same pull-down refresh and
 * load-more.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {
    /**
     * Null while the superclass constructor runs, since it is assigned after super returns.
     */
    final PullRefreshHelper helper;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        helper = new PullRefreshHelper(this);
        // Bypasses the override below, so the helper itself receives scroll callbacks.
        super.setOnScrollListener(helper);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new PullRefreshHelper(this);
        super.setOnScrollListener(helper);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new PullRefreshHelper(this);
        super.setOnScrollListener(helper);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The footer must be added before the adapter is set.
        helper.addFooterOnce();
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // A call made during the superclass constructor comes before the helper exists, so it goes
        // straight to the list.
        if (helper == null) {
            super.setOnScrollListener(l);
        } else {
            helper.externalScrollListener = l;
        }
    }

    public void setPullAndRefreshListViewListener(PullToRefreshListView.PullAndRefreshListViewListener listener) {
        helper.listener = listener;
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

    public void reset() {
        helper.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper sees each event first; when it moved the header, the list does not scroll.
        return helper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Advances the header animation before the list's own scroll work.
        helper.computeScroll();
        super.computeScroll();
    }
}
