package com.zalnera.androidpad.ui.search;

/** The search screen: the heard text goes into the box and is searched for. */
class VoiceResultListener extends VoiceSearchListener {

	private final SearchActivity activity;

	VoiceResultListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	void onVoiceResult(String text) {
		activity.searchInput.setText(text);
		activity.search();
	}
}
