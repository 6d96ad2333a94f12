/*
 * Empty implementation of both PlayItemListener methods, so subclasses override only the events
 * they need.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public abstract class PlayItemListenerAdapter implements PlayItemListener {

    @Override
    public void onPlayStart() { }

    @Override
    public void onPlayItemChanged(PlayItem item) { }
}
