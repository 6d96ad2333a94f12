/*
 * Consumes every group click by returning true, so tapping a group never expands or collapses it.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FansDetailFragment fragment;

    GroupClickListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
