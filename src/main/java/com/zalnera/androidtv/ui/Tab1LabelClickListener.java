package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidtv.R;

/** Play option 1 of the user center chosen: it is kept, its label stays marked and its note shows. */
final class Tab1LabelClickListener implements View.OnClickListener {
	private final TVUserCenterActivity activity;
	private final View detail;

	Tab1LabelClickListener(TVUserCenterActivity activity, View detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.saveOption(activity, "1");
		activity.tab1Selected = true;
		activity.tab2Selected = false;
		activity.tab1Label.setTextColor(activity.getResources().getColor(R.color.search_hl));
		activity.tab2Label.setTextColor(activity.getResources().getColorStateList(R.color.color_tab));
		detail.setVisibility(View.VISIBLE);
	}
}
