/*
 * Component that holds PlayItemListener objects and notifies each, in insertion order, of play
 * start and play-item changes.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerListenerHub implements ActivityComponent {

    private List<PlayItemListener> listeners = new CopyOnWriteArrayList<PlayItemListener>();

    final void notifyPlayStart() {
        for (PlayItemListener listener : listeners) {
            listener.onPlayStart();
        }
    }

    void notifyPlayItem(PlayItem item) {
        for (PlayItemListener listener : listeners) {
            listener.onPlayItemChanged(item);
        }
    }


    /**
     * Nulls are ignored but duplicates are kept, so a listener added twice is notified twice.
     */
    public void addListener(PlayItemListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayItemListener listener) {
        // Removes only the first matching entry.
        listeners.remove(listener);
    }
}
