/*
 * Updates the left-tree fragment's selected position and calls refreshContent only when a
 * different row is tapped, so tapping the current row again does nothing.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

class TreeItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterLeftTreeFragment fragment;

    TreeItemClickListener(UserCenterLeftTreeFragment userCenterLeftTreeFragment) {
        fragment = userCenterLeftTreeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != fragment.selectedPosition) {
            fragment.selectedPosition = position;
            fragment.refreshContent();
        }
    }
}
