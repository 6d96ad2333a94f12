package com.zalnera.androidtv.ui.detail;

import android.os.Handler;
import android.os.Message;

/** After the episode panel reloaded: its buttons are drawn again (0) and the focus goes back (1). */
final class SubviewHandler extends Handler {
	private final TVDetailSubview subview;

	SubviewHandler(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			subview.redrawItems();
		} else if (msg.what == 1 && subview.pendingView != null) {
			subview.pendingView.requestFocus();
		}
	}
}
