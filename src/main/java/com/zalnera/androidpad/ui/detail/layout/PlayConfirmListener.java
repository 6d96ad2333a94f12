/*
 * Dialog handler that starts installing the outside player with the search fragment's context,
 * whichever button it is attached to.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.DialogInterface;

import com.zalnera.android.data.masslibrary.VideoPlayHelper;

/** Agreed to install the outside player: its installation starts. */
class PlayConfirmListener implements DialogInterface.OnClickListener {

	private final QSPSearchFragment fragment;

	PlayConfirmListener(QSPSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VideoPlayHelper.installPlayer(fragment.context);
	}
}
