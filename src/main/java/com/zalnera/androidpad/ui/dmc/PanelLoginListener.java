package com.zalnera.androidpad.ui.dmc;

import com.zalnera.androidpad.ui.login.LoginListener;

/** After a sign-in the side panel asked for, its episode list is shown again (it may offer more now). */
class PanelLoginListener implements LoginListener {

	private final DMCMediaController view;

	PanelLoginListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			view.showSidePanel();
		}
	}
}
