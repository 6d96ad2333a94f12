package com.zalnera.androidpad.ui.recommend;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Shows the cover banner in a window over the top of a screen's content. */
class CoverPopup {

	final Context context;

	final View anchor;

	PopupWindow window;

	CoverPopup(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
	}

	/** Shows the banner once the anchor is laid out in its window. */
	void show(final View content) {
		anchor.post(new Runnable() {
			@Override
			public void run() {
				if (anchor.getWindowToken() == null) {
					return;
				}
				if (window != null && window.isShowing()) {
					window.dismiss();
				}
				if (content.getParent() instanceof ViewGroup) {
					((ViewGroup) content.getParent()).removeView(content);
				}
				window = createWindow(content);
				window.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
			}
		});
	}

	PopupWindow createWindow(View content) {
		return new PopupWindow(content, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}
}
