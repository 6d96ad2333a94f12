/*
 * Plays a game section on tap by passing it, the adapter's context and database, and the source
 * tag 104 to LiveSectionUtils.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.livecenter.Section;

class GameSectionClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final Section section;

    GameSectionClickListener(GameListAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    public void onClick(View v) {
        LiveSectionUtils.playSection(adapter.context, this.section, adapter.database, "104");
    }
}
