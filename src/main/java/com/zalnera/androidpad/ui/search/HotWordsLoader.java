/*
 * Asks DataService for the hot search words and posts them, wrapped in HotWordsData, as message 1
 * to the view's handler.
 */
package com.zalnera.androidpad.ui.search;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.search.HotWordsData;
import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.android.util.Logger;

/** Loads the hot search words and hands them to the view's handler. */
class HotWordsLoader implements Runnable {

	private final HotWordsView view;

	HotWordsLoader(HotWordsView view) {
		this.view = view;
	}

	@Override
	public void run() {
		HotWords data = null;
		try {
			data = DataService.get(view.context.getApplicationContext()).getSearchHotWords();
		} catch (Exception e) {
			// A failed fetch is only logged; with no data no message goes out, so the view's
			// words, header and footer stay as they were.
			Logger.error(e.toString(), e);
		}
		if (data != null) {
			// What 1 is the only message HotWordsHandler acts on.
			view.handler.sendMessage(view.handler.obtainMessage(1, new HotWordsData(data)));
		}
	}
}
