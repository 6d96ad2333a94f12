/*
 * Saves the on/off choices the edit adapter collected, then closes the editing activity. Only
 * pList entries whose cid appears in the adapter's positionMap are written to the database.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.Channel.P;

class CategorySaveListener implements View.OnClickListener {
    final CategoryEditActivity activity;

    CategorySaveListener(CategoryEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.positions = activity.adapter.positionMap;
        if (activity.positions != null && !activity.positions.isEmpty()) {
            // A null or empty map skips every write, but finish still runs, so the screen closes
            // with nothing saved.
            for (int i = 0; i < activity.channel.pList.size(); i++) {
                Channel.P tile = activity.channel.pList.get(i);
                if (activity.positions.containsKey(tile.getCid())) {
                    activity.database.updateChannelDisplay(activity.channel.getId(), tile.getCid(), activity.positions.get(tile.getCid()));
                }
            }
        }
        activity.finish();
    }
}
