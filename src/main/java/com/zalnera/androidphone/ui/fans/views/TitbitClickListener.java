/*
 * Click handler for one titbit item in FansTitlitsView. It scrolls a partly hidden edge item into
 * view, switches the detail screen to this module's tab, and plays the view's video list from this
 * position.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.androidphone.ui.detail.logic.HListViewHelper;

class TitbitClickListener
    implements android.view.View.OnClickListener
{
    TitbitClickListener(TitbitListAdapter titbitListAdapter, FansDetailExtra fansDetailExtra, int position)
    {
        adapter = titbitListAdapter;
        item = fansDetailExtra;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Without a detail interface there is no tab or list to switch, so the click is ignored.
        if(adapter.titlitsView.liveDetailInterface == null)
            return;
        // A click on the item that is already current, on this module's tab while live is not
        // selected, does nothing.
        if(item == adapter.titlitsView.recommend.current && adapter.titlitsView.liveDetailInterface.getCurrentIndex() == adapter.titlitsView.moduleType && !adapter.titlitsView.liveDetailInterface.isSelectedLive())
            return;
        int firstVisible = adapter.titlitsView.listView.getFirstVisiblePosition();
        int lastVisible = adapter.titlitsView.listView.getLastVisiblePosition();
        // Positions outside the visible range also pass this test, but they match neither edge
        // below and cause no scroll.
        if(position <= firstVisible || position >= lastVisible)
        {
            // an item on the edge of the visible range is scrolled one step into view
            if(position == firstVisible)
            {
                // For example, with positions 3 to 7 visible, clicking a clipped 3 scrolls back
                // one item and clicking a clipped 7 scrolls forward one.
                if(!HListViewHelper.isItemFullyVisible(adapter.titlitsView.listView, position, firstVisible))
                    adapter.titlitsView.listView.scrollByItem(-1);
            } else
            if(position == lastVisible && !HListViewHelper.isItemFullyVisible(adapter.titlitsView.listView, position, firstVisible))
                adapter.titlitsView.listView.scrollByItem(1);
        }
        adapter.titlitsView.liveDetailInterface.setCurrentTab(adapter.titlitsView.moduleType);
        adapter.titlitsView.liveDetailInterface.setVideoList(adapter.titlitsView.videos, position, true);
    }

    final TitbitListAdapter adapter;
    final FansDetailExtra item;
    final int position;
}
