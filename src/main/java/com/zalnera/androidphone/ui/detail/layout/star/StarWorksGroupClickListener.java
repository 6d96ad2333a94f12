/*
 * Absorbs every group header click: returning true tells ExpandableListView the click is handled,
 * so its default expand or collapse never runs.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;
import android.widget.ExpandableListView;

class StarWorksGroupClickListener implements ExpandableListView.OnGroupClickListener {
    
    final StarWorksView worksView;
    
    StarWorksGroupClickListener(StarWorksView view) {
        this.worksView = view;
    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return true;
    }
}
