package com.zalnera.androidpad.ui.barcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the preview frames are decoded on. Its hints: the formats asked for (QR codes,
 * product and other 1D codes when none are), the intent's hints, the character set, and the
 * viewfinder as the callback of the points found on the way.
 */
final class DecodeThread extends Thread {

	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private final CameraManager cameraManager;
	private final Handler captureHandler;
	private final CountDownLatch ready = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(final BarcodeCaptureActivity activity, Collection<BarcodeFormat> formats,
			Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager,
			Handler captureHandler) {
		this.cameraManager = cameraManager;
		this.captureHandler = captureHandler;
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (formats == null || formats.isEmpty()) {
			formats = EnumSet.noneOf(BarcodeFormat.class);
			formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
			formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				ViewfinderView viewfinder = activity.getViewfinderView();
				if (viewfinder != null) {
					viewfinder.addPossibleResultPoint(point);
				}
			}
		});
	}

	/** The decode thread's handler, once the thread runs. */
	Handler getHandler() {
		try {
			ready.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(Looper.myLooper(), cameraManager, captureHandler, hints);
		ready.countDown();
		Looper.loop();
	}
}
