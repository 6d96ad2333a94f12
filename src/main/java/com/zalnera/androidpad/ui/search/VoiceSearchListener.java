package com.zalnera.androidpad.ui.search;

/**
 * Told the text the voice recogniser heard; by default it is searched for in the result
 * screen it was made for.
 */
public class VoiceSearchListener {

	private final SearchResultActivity activity;

	VoiceSearchListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	/** For screens that handle the text themselves. */
	VoiceSearchListener() {
		this.activity = null;
	}

	void onVoiceResult(String text) {
		if (activity != null) {
			activity.searchInput.setText(text);
			activity.resetAndSearch();
		}
	}
}
