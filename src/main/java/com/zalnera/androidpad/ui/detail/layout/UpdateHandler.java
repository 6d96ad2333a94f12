package com.zalnera.androidpad.ui.detail.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.androidpad.ui.detail.data.DoubanData;

/** 1: the Douban posts came (obj) and fill the list; 2: loading them failed. */
class UpdateHandler extends Handler {

	private final RecommonView view;

	UpdateHandler(RecommonView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.loading = false;
		if (msg.what == 1) {
			view.loaded = true;
			view.updateTitle();
			view.fillDoubanList((DoubanData) msg.obj);
		}
	}
}
