package com.zalnera.androidpad.ui.search;

import android.view.View;

/** A hot word's button hands its word to the view's listener. */
class WordClickListener implements View.OnClickListener {

	private final HotWordsView view;
	private final String word;

	WordClickListener(HotWordsView view, String word) {
		this.view = view;
		this.word = word;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onWordSelected(word);
		}
	}
}
