/*
 * Sets the adapter's filter state from a checkbox. The adapter receives the inverse of the checked
 * flag.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.CheckBox;

class FilterCheckBoxClickListener implements View.OnClickListener
{
    final SearchResultActivity activity;

    FilterCheckBoxClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        boolean isChecked = ((CheckBox) view).isChecked();

        // When the nav is detached, the list is also scrolled by the nav content height over 300
        // ms. With a height of 120, a checked box scrolls by -120.
        if (activity.videoListAdapter.isNavDetached())
        {
            activity.videoListAdapter.setFilterState(!isChecked, false);
            int deltaScrollY = isChecked ? -activity.videoListAdapter.getNavContentHeight() : activity.videoListAdapter.getNavContentHeight();
            activity.videoListView.smoothScrollBy(deltaScrollY, 300);
        }
        else
        {
            activity.videoListAdapter.setFilterState(!isChecked, true);
        }
    }
}
