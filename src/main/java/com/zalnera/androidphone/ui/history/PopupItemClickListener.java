/*
 * Forwards taps on the popup's list rows to the adapter, turning the list position into an adapter
 * position by subtracting the header count.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryPopupActivity activity;

    PopupItemClickListener(HistoryPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions below the header count belong to header views
        if (position >= activity.listView.getHeaderViewsCount()) {
            // With two headers, list position 5 becomes adapter position 3.
            int pos = position - activity.listView.getHeaderViewsCount();
            // Taps on header rows never reach the adapter.
            activity.adapter.bindItemView(view, pos);
        }
    }

}
