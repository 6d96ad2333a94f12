package com.zalnera.androidpad.ui.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.search.HotWordsData;

/** The hot words came (obj): their buttons and the view's header and footer show. */
class HotWordsHandler extends Handler {

	private final HotWordsView view;

	HotWordsHandler(HotWordsView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		view.wordsData = (HotWordsData) msg.obj;
		view.showWords(view.wordsData);
		view.headerView.setVisibility(View.VISIBLE);
		view.footerView.setVisibility(View.VISIBLE);
	}
}
