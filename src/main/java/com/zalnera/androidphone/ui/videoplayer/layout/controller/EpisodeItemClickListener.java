/*
 * Forwards an episode row click to the select panel, passing only the clicked view, so the panel
 * has to get the item from the view rather than from the position.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {

    final PlayerSelectPanel controller;

    EpisodeItemClickListener(PlayerSelectPanel controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        controller.onItemTagClick(view);
    }
}
