/*
 * Passes a click on a SearchWordView's delete control to its listener's onWordDelete with the
 * view's word, and does nothing when no listener is set.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchWordDeleteListener implements View.OnClickListener {
	
	final SearchWordView wordView;

	SearchWordDeleteListener(SearchWordView atParam) {
		wordView = atParam;
	}

	@Override
	public void onClick(View v) {
        if (wordView.listener!=null) wordView.listener.onWordDelete(wordView.word);
	}
}
