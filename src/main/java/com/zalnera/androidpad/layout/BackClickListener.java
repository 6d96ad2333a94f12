package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A back button: closes the screen it stands on.
 */
class BackClickListener implements View.OnClickListener {

	private final View button;

	BackClickListener(View button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		Context context = button.getContext();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
