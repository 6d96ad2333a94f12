package com.zalnera.androidphone.ui.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The dialog title bar's close button: it closes the screen as the back key does. */
class BackClickListener implements View.OnClickListener {
	final DialogTitleBar titleBar;

	BackClickListener(DialogTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		Context context = titleBar.getContext();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			((Activity) context).onBackPressed();
		}
	}
}
