package com.zalnera.androidpad.ui.ms;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup of a fixed size that drops down from its anchor and closes on an outside
 * touch.
 */
public class DropdownPopup {

	private final Activity activity;
	private final View anchor;
	private final PopupWindow window;

	public DropdownPopup(Activity activity, View content, View anchor, int width, int height) {
		this.activity = activity;
		this.anchor = anchor;
		window = new PopupWindow(content, width, height, true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
	}

	public void show() {
		if (!activity.isFinishing() && !window.isShowing()) {
			window.showAsDropDown(anchor);
		}
	}

	public void dismiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}

	public boolean isShowing() {
		return window.isShowing();
	}
}
