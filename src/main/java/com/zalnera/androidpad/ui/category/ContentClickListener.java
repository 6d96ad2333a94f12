/*
 * Opens the game center from the game nav.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.gamecenter.GameCenterActivity;

/** The game nav was clicked: the game center opens. */
class ContentClickListener implements View.OnClickListener {

	private final NewServiceGameNav nav;

	ContentClickListener(NewServiceGameNav nav) {
		this.nav = nav;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(nav.context, GameCenterActivity.class);
		// Starting an activity from a context that is not an Activity needs a new task, and
		// nav.context may be such a context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nav.context.startActivity(intent);
	}
}
