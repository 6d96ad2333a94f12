/*
 * Wraps an item-click listener for the tips list so that the chosen tip's text is first written
 * into the search input.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * The wrapper for tips list item.
 */
class TipsListItemClickWrapper implements AdapterView.OnItemClickListener {

    /**
     * original item click listener.
     */
    final AdapterView.OnItemClickListener listener;

    final TipsList tipsList;

    TipsListItemClickWrapper(TipsList tipsList, AdapterView.OnItemClickListener listener) {
        this.tipsList = tipsList;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = tipsList.getItemText(position);
        // The watcher is detached around setText so the programmatic change doesn't reach it, and
        // reattached right after.
        tipsList.detachTextWatcher();
        tipsList.searchInput.setText(text);
        // Puts the cursor after the inserted text.
        tipsList.searchInput.setSelection(text.length());
        tipsList.attachTextWatcher();
        // The wrapped listener runs last and may be null.
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }

}
