/*
 * Adds the dialog animation and a dismiss hook to CoverPopup's window: whenever the window closes,
 * the cover's auto switching is cancelled and then the callback is told.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** The banner's window sliding in, telling the callback when it closes. */
class CoverAnimatedPopup extends CoverPopup {

	private final RecommendCover cover;

	private final PopupCallback callback;

	CoverAnimatedPopup(RecommendCover cover, Context context, View anchor, PopupCallback callback) {
		super(context, anchor);
		this.cover = cover;
		this.callback = callback;
	}

	@Override
	PopupWindow createWindow(View content) {
		PopupWindow popup = super.createWindow(content);
		popup.setAnimationStyle(android.R.style.Animation_Dialog);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Cancelling first leaves no switch pending for a banner that is no longer shown.
				cover.cancelAutoSwitch();
				callback.onDismiss();
			}
		});
		return popup;
	}
}
