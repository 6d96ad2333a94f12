/*
 * Component that starts a play item through the activity's playItem; the flag becomes its directly
 * argument, which turns on the network and autoplay checks.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public final class PlayItemLauncher implements ActivityComponent {

    final AbstractPlayerActivity activity;

    public PlayItemLauncher(AbstractPlayerActivity activity) {
        this.activity = activity;
    }

    public void launchPlayItem(PlayItem item, boolean launchOnReady) {
        activity.playItem(item, launchOnReady);
    }
}
