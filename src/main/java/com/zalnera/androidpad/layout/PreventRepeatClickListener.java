/*
 * Makes the tapped view unclickable, then posts a runnable with it 1000 ms later.
 */
package com.zalnera.androidpad.layout;

import android.view.View;

public abstract class PreventRepeatClickListener implements View.OnClickListener {

	public void onClick(View v) {
		v.setClickable(false);
		v.postDelayed(new RestoreClickableRunnable(this, v), 1000);
	}

}
