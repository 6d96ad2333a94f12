/*
 * Delivers top-list load results to TopList on the handler's looper: MSG_TOP_LOAD_OK passes the
 * channel list to setChannels and MSG_TOP_LOAD_EMPTY shows the empty state. TopList is held only
 * weakly, so messages arriving after it is collected are dropped; other codes are ignored.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelInfo;

import java.lang.ref.WeakReference;
import java.util.List;

class TopListHandler extends Handler {

    /**
     * The message for top list load empty result.
     */
    public static final int MSG_TOP_LOAD_EMPTY = 1;

    /**
     * The message for top list load OK result.
     */
    public static final int MSG_TOP_LOAD_OK = 0;

    WeakReference<TopList> listRef;

    public TopListHandler(TopList topList) {
        listRef = new WeakReference<TopList>(topList);
    }

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOP_LOAD_OK:
                if (listRef.get() != null) {
                    // msg.obj must be a List of ChannelInfo; TopListLoadTask sends the page's
                    // ArrayList of channels.
                    listRef.get().setChannels((List<ChannelInfo>) msg.obj);
                }
                break;
            case MSG_TOP_LOAD_EMPTY:
                if (listRef.get() != null) {
                    listRef.get().showEmptyState();
                }
                break;
        }
	}
}
