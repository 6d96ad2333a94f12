/*
 * Gathers the text of each batch of results from the speech dialog into one buffer; at the last
 * batch trailing punctuation is cut, the buffer is reset and a non-empty text goes to the view's
 * listener.
 */
package com.zalnera.androidpad.ui.search;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/** Collects the recogniser's partial results and hands the whole text on at the last one. */
class RecognizerListener implements RecognizerDialogListener {

	private final VoiceSearchView view;
	/**
	 * Kept across calls and emptied both after the last result and in onEnd, so each session
	 * starts with an empty buffer.
	 */
	private final StringBuilder text = new StringBuilder();

	RecognizerListener(VoiceSearchView view) {
		this.view = view;
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		for (RecognizerResult result : results) {
			text.append(result.text);
		}
		if (isLast) {
			// Strips a trailing run of ASCII punctuation and full-width stop, comma, question and
			// exclamation marks: "news?!" becomes "news".
			String heard = text.toString().replaceAll("[\\p{Punct}\u3002\uff0c\uff1f\uff01]+$", "").trim();
			text.setLength(0);
			if (heard.length() > 0 && view.listener != null) {
				view.listener.onVoiceResult(heard);
			}
		}
	}

	@Override
	public void onEnd(SpeechError error) {
		text.setLength(0);
	}
}
