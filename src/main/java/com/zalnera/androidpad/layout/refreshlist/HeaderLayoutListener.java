package com.zalnera.androidpad.layout.refreshlist;

import android.view.ViewTreeObserver;

/**
 * Once the header has been laid out, takes its content's height as the pull distance that
 * starts a refresh, and stops listening.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final PullToRefreshListView list;
    private final PullToRefreshExpandableListView expandableList;

    HeaderLayoutListener(PullToRefreshListView list)
    {
        this.list = list;
        this.expandableList = null;
    }

    HeaderLayoutListener(PullToRefreshExpandableListView list)
    {
        this.list = null;
        this.expandableList = list;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        if (list != null)
        {
            list.refreshHeight = list.headerContent.getHeight();
            list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            expandableList.refreshHeight = expandableList.headerContent.getHeight();
            expandableList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
