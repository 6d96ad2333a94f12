/*
 * Relays list item clicks to the handler the fragment holds in itemClickHandler, reading that
 * field at each click so a replaced handler takes effect at once.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

class DmpItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadDmpListFragment fragment;

    DmpItemClickListener(DownloadDmpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.itemClickHandler.onItemClick(parent, view, position, id);
    }
}
