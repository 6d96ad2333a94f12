package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the iFlytek voice SDK's listening dialog (not served): there is no recognition
 * engine here, so starting it tells its start-up listener that the engine is not supported, and
 * showing it answers its listener with an error instead of listening.
 */
public class RecognizerDialog extends Dialog {

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		if (initListener != null) initListener.onInit(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener != null) {
			listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, "voice recognition is not available"));
		}
	}
}
