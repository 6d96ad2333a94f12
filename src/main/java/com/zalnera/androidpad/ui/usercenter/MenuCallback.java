package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

/** Told which item of the user center's menu was clicked. */
public interface MenuCallback {
	void onMenuItemClick(View item);
}
