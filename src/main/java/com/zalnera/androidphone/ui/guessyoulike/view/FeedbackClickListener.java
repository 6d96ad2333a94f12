/*
 * Opens the feedback screen when clicked and passes the error code given at construction as the
 * string extra "errorcode", so code 5 is sent as "5".
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
	final RecommendPlayView view;
	final int errorCode;

	FeedbackClickListener(RecommendPlayView v, int c) {
		this.view = v;
		this.errorCode = c;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view.context, FeedbackActivity.class);
		intent.putExtra("errorcode", "" + errorCode);
		view.context.startActivity(intent);
	}
}
