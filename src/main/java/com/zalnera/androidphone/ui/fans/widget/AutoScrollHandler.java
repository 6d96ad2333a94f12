/*
 * Turns what-0 messages into scrollToNextItem calls on an AutoScrollListView held only weakly, so
 * a pending delayed message doesn't keep the view alive.
 */
package com.zalnera.androidphone.ui.fans.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {
	public WeakReference<AutoScrollListView> viewRef;
	
	AutoScrollHandler(AutoScrollListView lv){
		viewRef = new WeakReference<AutoScrollListView>(lv);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Null once the view has been collected; the message is then dropped.
		AutoScrollListView view = viewRef.get();
		if (view != null && msg.what==0) {
			view.scrollToNextItem();
		}
	}
}
