package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek voice SDK's set-up (not served): it keeps the parameters given. */
public class SpeechUtility {

	private static SpeechUtility utility;

	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(params);
		return utility;
	}

	public String getParameter() {
		return params;
	}
}
