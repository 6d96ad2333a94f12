package com.zalnera.androidpad.ui.dmc;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/** The renderer list's popup: width by height pixels, dropped down under its anchor. */
class RemotePopupWindow {

	private final PopupWindow window;

	private final View anchor;

	RemotePopupWindow(Context context, View contentView, View anchor, int width, int height) {
		this.anchor = anchor;
		window = new PopupWindow(contentView, width, height, true);
		// A background lets a touch outside the popup close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
	}

	void show() {
		if (!window.isShowing()) {
			window.showAsDropDown(anchor);
		}
	}

	void dismiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
