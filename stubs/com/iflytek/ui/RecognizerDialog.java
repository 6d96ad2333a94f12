package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the older iFlytek voice SDK's listening dialog (not served): with no recognition
 * engine, showing it ends at once with an error for its listener.
 */
public class RecognizerDialog extends Dialog {

	private final String params;
	private String engine;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		super(context);
		this.params = params;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener != null) {
			listener.onEnd(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, "voice recognition is not available: " + engine));
		}
	}
}
