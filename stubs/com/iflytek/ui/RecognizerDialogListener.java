package com.iflytek.ui;

import com.iflytek.cloud.SpeechError;

/** Stand-in for the older iFlytek voice SDK's dialog listener (not served). */
public interface RecognizerDialogListener {
	void onResults(java.util.ArrayList<com.iflytek.cloud.RecognizerResult> results, boolean isLast);

	void onEnd(SpeechError error);
}
