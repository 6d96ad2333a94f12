package com.zalnera.androidpad.layout.refreshlist;

/**
 * Collapses the refresh header and shows the new refresh time once the minimum open time of a
 * refresh has passed.
 */
class DelayedRefreshTask implements Runnable
{
    private final PullToRefreshListView list;

    DelayedRefreshTask(PullToRefreshListView list)
    {
        this.list = list;
    }

    @Override
    public void run()
    {
        list.resetHeaderHeight();
        list.updateLastRefreshTime();
    }
}
