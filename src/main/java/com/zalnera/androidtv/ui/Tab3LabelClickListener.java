package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/** The user center's third item: its note (the phone QR code's hint) shows or hides. */
final class Tab3LabelClickListener implements View.OnClickListener {
	private final TVUserCenterActivity activity;

	Tab3LabelClickListener(TVUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View detail = ((View) v.getParent()).findViewById(R.id.item_3_detail);
		detail.setVisibility(detail.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
	}
}
