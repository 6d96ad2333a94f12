/*
 * Callback for play-start events and for changes of the current play item.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public interface PlayItemListener {

    public void onPlayStart();

    public void onPlayItemChanged(PlayItem item);
}
