/*
 * A dialog button handler that passes the stored path and id to the listener's
 * playOrShowRenderList; which button was pressed is not checked.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.content.DialogInterface;

/** Confirmed: the local video plays (here or on a renderer). */
class LocalDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final LocalItemClickListener listener;
	private final String data;
	private final long id;

	/**
	 * The context argument is not kept.
	 */
	LocalDeleteConfirmListener(LocalItemClickListener listener, String data, Context context, long id) {
		this.listener = listener;
		this.data = data;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.playOrShowRenderList(data, id);
	}
}
