/*
 * Continues a favourite action that needed a sign-in: a successful login toggles the favourite,
 * while a failed one only refreshes the favourite state instead.
 */
package com.zalnera.androidpad.layout;

import com.zalnera.androidpad.ui.login.LoginListener;

/** Signed in for a favourite: the favourite is toggled. */
class ControllerLoginListener implements LoginListener {

	private final VideoPlayerController controller;

	ControllerLoginListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onLoginResult(boolean success) {
		if (success) {
			controller.toggleFavorite();
		} else {
			controller.refreshFavoriteState();
		}
	}
}
