package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.manual.DLNAManualAcitiviy;

/**
 * The device tips open the guide to playing on other devices: the page on media servers when
 * servers were found, else the page on players.
 */
class DlnaTipsClickListener implements View.OnClickListener {

	private final MainFragmentActivity activity;

	private final int serverCount;

	DlnaTipsClickListener(MainFragmentActivity activity, int serverCount) {
		this.activity = activity;
		this.serverCount = serverCount;
	}

	@Override
	public void onClick(View v) {
		activity.dlnaTipsView.removeCallbacks(activity.hideDlnaTipsTask);
		activity.dlnaTipsView.setVisibility(View.GONE);
		Intent intent = new Intent(activity, DLNAManualAcitiviy.class);
		intent.putExtra(DLNAManualAcitiviy.PROMPT_TYPE_KEY,
				serverCount > 0 ? DLNAManualAcitiviy.TYPE_SECOND : DLNAManualAcitiviy.TYPE_FIRST);
		activity.startActivity(intent);
	}
}
