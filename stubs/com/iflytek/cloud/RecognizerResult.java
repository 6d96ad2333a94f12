package com.iflytek.cloud;

/** Stand-in for the iFlytek voice SDK's recognition result (not served): its JSON text. */
public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
