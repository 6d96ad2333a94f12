/*
 * Passes a click on one item of a HorizontalTextListView to the list's item listener, along with
 * the position stored at construction. The list selects that item only when the listener returns
 * true, and does nothing when no listener is set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {

    final HorizontalTextListView listView;
    final int position;

    ItemClickListener(HorizontalTextListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    public void onClick(View v) {
        if (listView.onItemClickListener != null) {
            if (listView.onItemClickListener.onTabItemClick(position)) {
                listView.setSelection(position);
            }
        }
    }

}
