/*
 * Scrolls the activity's video list so that the group at index 6 is selected. It converts the
 * group index to a packed position and then to a flat list position.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.ExpandableListView;

class ExpandFirstGroupRunnable implements Runnable
{
    final SearchResultActivity activity;

    ExpandFirstGroupRunnable(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        long packedPosition = ExpandableListView.getPackedPositionForGroup(6);
        int flatPosition = activity.videoListView.getFlatListPosition(packedPosition);

        activity.videoListView.setSelection(flatPosition);
    }
}
