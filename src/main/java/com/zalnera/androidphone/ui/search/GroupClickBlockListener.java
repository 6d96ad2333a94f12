/*
 * Consumes every group click by returning true, so the expandable list never expands or collapses
 * a group when its header is tapped.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlockListener implements ExpandableListView.OnGroupClickListener
{
    final SearchResultActivity activity;

    GroupClickBlockListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        return true;
    }
}
