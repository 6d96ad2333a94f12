/*
 * Forwards list item clicks to the adapter and ignores clicks on header rows.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    
    final SystemMessageFragment fragment;
    
    MessageItemClickListener(SystemMessageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
        // Positions inside the header range are dropped; others become adapter indexes, e.g. with
        // one header, list position 3 becomes item 2.
        if (position >= fragment.listView.getHeaderViewsCount()) {
            position = position - fragment.listView.getHeaderViewsCount();
            fragment.adapter.onItemClick(view, position);
        }
    }
    
}
