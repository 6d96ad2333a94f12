/*
 * Group-click listener for the tab's expandable list; returning true reports the click as handled,
 * so the list never expands or collapses a group on its own.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 一级列表不允许点击
 * 
 *
 */
class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final LiveTabListBuilder builder;

    GroupClickBlocker(LiveTabListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
