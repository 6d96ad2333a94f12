package com.zalnera.androidpad.ui;

import android.graphics.Color;
import android.view.View;

/** The device tips give their place back to the recommend bar they had pushed aside. */
class AdapterHandler implements Runnable {

	private final MainFragmentActivity activity;

	AdapterHandler(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dlnaTipsView.setVisibility(View.GONE);
		activity.recommendBar.setVisibility(View.VISIBLE);
		activity.recommendBar.setSelected(true);
		activity.recommendText.setTextColor(Color.WHITE);
	}
}
