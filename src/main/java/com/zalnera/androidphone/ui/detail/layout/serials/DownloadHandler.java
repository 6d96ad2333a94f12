/*
 * Takes detail models posted with what 0, as FetchModelTask sends them, and appends each to the
 * download view's dipModels, creating the list on first use. Other message codes are ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.dip.DipChannelDetailModel;

import java.util.ArrayList;

class DownloadHandler extends Handler {
	final DramaSerialsDownloadView view;

	DownloadHandler(DramaSerialsDownloadView dramaSerialsDetailView) {
		view = dramaSerialsDetailView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			if (view.dipModels == null) {
				view.dipModels = new ArrayList<DipChannelDetailModel>();
			}
			view.dipModels.add((DipChannelDetailModel) msg.obj);
			break;
		}
	}
}
