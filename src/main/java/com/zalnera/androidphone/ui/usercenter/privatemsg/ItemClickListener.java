/*
 * Maps list taps to adapter rows by subtracting the header count: with one header, tap position 3
 * becomes item 2, and taps on headers are ignored.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMessageFragment fragment;

    ItemClickListener(ActivityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                            long id) {
        if (index >= fragment.listView.getHeaderViewsCount()) {
            int realIndex = index - fragment.listView.getHeaderViewsCount();
            fragment.adapter.handleItemClick(view, realIndex);
        }
    }
}
