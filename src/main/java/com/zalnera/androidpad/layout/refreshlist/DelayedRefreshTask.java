package com.zalnera.androidpad.layout.refreshlist;

/**
 * Collapses the refresh header and shows the new refresh time once the minimum open time of a
 * refresh has passed.
 */
class DelayedRefreshTask implements Runnable
{
    private final PullToRefreshListView list;
    private final PullToRefreshExpandableListView expandableList;

    DelayedRefreshTask(PullToRefreshListView list)
    {
        this.list = list;
        this.expandableList = null;
    }

    DelayedRefreshTask(PullToRefreshExpandableListView list)
    {
        this.list = null;
        this.expandableList = list;
    }

    @Override
    public void run()
    {
        if (list != null)
        {
            list.resetHeaderHeight();
            list.updateLastRefreshTime();
        }
        else
        {
            expandableList.resetHeaderHeight();
            expandableList.updateLastRefreshTime();
        }
    }
}
