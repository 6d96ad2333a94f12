/*
 * Runs on the main looper and drives the scan loop. It starts a DecodeThread, requests one preview
 * frame at a time for it, and on a read hands the Result, thumbnail and scale to the activity. The
 * state goes to PREVIEW when a frame is requested, to SUCCESS on a read and to DONE on quit.
 */
package com.zalnera.androidpad.ui.barcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * Runs the scan: starts the preview and the decode thread, hands each preview frame to it until
 * a code is read, then gives the code to the screen (handleDecode). RESTART scans again after a
 * read (the retry and dismiss buttons of the result dialogs); quit stops it all.
 */
final class CaptureHandler extends Handler {

	static final int DECODE_SUCCEEDED = 1;
	static final int DECODE_FAILED = 2;
	static final int RESTART = 3;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final BarcodeCaptureActivity activity;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	private State state;

	CaptureHandler(BarcodeCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> decodeHints, String characterSet, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new DecodeThread(activity, decodeFormats, decodeHints, characterSet, cameraManager, this);
		decodeThread.start();
		// Starting in SUCCESS lets restartPreviewAndDecode pass its check and request the first
		// frame.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			// DecodeHandler packs the Result, the thumbnail Bitmap and the thumbnail-to-source
			// width ratio as a Float, in that order.
			Object[] read = (Object[]) message.obj;
			activity.handleDecode((Result) read[0], (Bitmap) read[1], (Float) read[2]);
			break;
		case DECODE_FAILED:
			// A failed frame asks for the next one only while previewing, so after a read or quit,
			// requests stop until RESTART.
			if (state == State.PREVIEW) {
				cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
			}
			break;
		case RESTART:
			cameraManager.startPreview();
			restartPreviewAndDecode();
			break;
		default:
			break;
		}
	}

	void quit() {
		state = State.DONE;
		cameraManager.stopPreview();
		Message.obtain(decodeThread.getHandler(), DecodeHandler.QUIT).sendToTarget();
		try {
			// Waits at most 500 ms for the decode looper to handle QUIT and end.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Pending decode and restart messages are removed so that none are handled after quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(RESTART);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
			activity.drawViewfinder();
		}
	}
}
