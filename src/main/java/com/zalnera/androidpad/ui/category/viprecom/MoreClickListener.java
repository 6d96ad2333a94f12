/*
 * Starts the VIP "more" screen from the VIP recommend screen and passes the recommend screen's
 * channel to it as the "type" extra.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.content.Intent;
import android.view.View;

/** "More" was clicked: every VIP channel, by category, opens. */
class MoreClickListener implements View.OnClickListener {

	private final VIPRecommendActivity activity;

	MoreClickListener(VIPRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VIPRecomMoreActivity.class);
		// The channel is read when the click happens, so the value the screen holds at that moment
		// is sent.
		intent.putExtra("type", activity.channel);
		activity.startActivity(intent);
	}
}
