/*
 * Opens UnicomActivity on click. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context
 * that is not an Activity, and any exception is logged rather than thrown out of the click.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.ui.unicom.UnicomActivity;

class UnicomClickListener implements View.OnClickListener {
	final RecommendPlayView view;
	
	UnicomClickListener(RecommendPlayView v) {
		view = v;
	}

	@Override
	public void onClick(View v) {

		try {
			Intent intent = new Intent(view.context, UnicomActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.context.startActivity(intent);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	
	}
}
