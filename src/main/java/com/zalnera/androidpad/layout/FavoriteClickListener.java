package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.ui.login.LoginActivity;

/**
 * The favourite toggle: a signed-in user adds or removes the programme; else the sign-in page
 * opens (the player page toggles the favourite when it comes back signed in).
 */
class FavoriteClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	FavoriteClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		toggle(controller);
	}

	static void toggle(VideoPlayerController controller) {
		if (UserSession.isLoggedIn(controller.getContext())) {
			controller.toggleFavorite();
		} else {
			controller.refreshFavoriteState();
			if (controller.getContext() instanceof Activity) {
				Intent intent = new Intent(controller.getContext(), LoginActivity.class);
				intent.putExtra("FAST_MODE", true);
				((Activity) controller.getContext()).startActivityForResult(intent, 0);
			}
		}
	}
}
