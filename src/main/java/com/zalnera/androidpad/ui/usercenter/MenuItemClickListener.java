package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

/** An item of the user center's menu was clicked: it is marked and the menu's callback told. */
class MenuItemClickListener implements View.OnClickListener {

	private final UserCenterMenu menu;

	MenuItemClickListener(UserCenterMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			menu.getChildAt(i).setSelected(menu.getChildAt(i) == v);
		}
		if (menu.callback != null) {
			menu.callback.onMenuItemClick(v);
		}
	}
}
