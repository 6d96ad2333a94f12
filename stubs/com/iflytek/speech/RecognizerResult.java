package com.iflytek.speech;

/** Stand-in for the older iFlytek voice SDK's recognition result (not served): a piece of the heard text. */
public class RecognizerResult {
	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
