package com.zalnera.androidpad.layout.refreshlist;

import android.view.ViewTreeObserver;

/**
 * Once the header has been laid out, takes its content's height as the pull distance that
 * starts a refresh, and stops listening.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final PullToRefreshListView list;

    HeaderLayoutListener(PullToRefreshListView list)
    {
        this.list = list;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        list.refreshHeight = list.headerContent.getHeight();
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
