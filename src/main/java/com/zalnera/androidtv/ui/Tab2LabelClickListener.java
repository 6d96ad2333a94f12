package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidtv.R;

/** Play option 2 of the user center chosen: it is kept, its label stays marked and its note shows. */
final class Tab2LabelClickListener implements View.OnClickListener {
	private final TVUserCenterActivity activity;
	private final View detail;

	Tab2LabelClickListener(TVUserCenterActivity activity, View detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.saveOption(activity, "2");
		activity.tab2Selected = true;
		activity.tab1Selected = false;
		activity.tab2Label.setTextColor(activity.getResources().getColor(R.color.search_hl));
		activity.tab1Label.setTextColor(activity.getResources().getColorStateList(R.color.color_tab));
		detail.setVisibility(View.VISIBLE);
	}
}
