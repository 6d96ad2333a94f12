package com.zalnera.androidpad.ui.barcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

import java.util.Map;

/**
 * On the decode thread: reads a code from each preview frame it is given (arg1 width, arg2
 * height, obj the frame) and tells the capture handler: DECODE_SUCCEEDED with the Result and
 * a thumbnail of the frame, or DECODE_FAILED so that the next frame is asked for.
 */
final class DecodeHandler extends Handler {

	static final int DECODE = 1;
	static final int QUIT = 2;

	private final CameraManager cameraManager;
	private final Handler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	DecodeHandler(Looper looper, CameraManager cameraManager, Handler captureHandler,
			Map<DecodeHintType, Object> hints) {
		super(looper);
		this.cameraManager = cameraManager;
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == QUIT) {
			running = false;
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
		if (source != null) {
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
		}
		if (result != null) {
			int[] pixels = source.renderThumbnail();
			int w = source.getThumbnailWidth();
			int h = source.getThumbnailHeight();
			Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
			captureHandler.obtainMessage(CaptureHandler.DECODE_SUCCEEDED,
					new Object[] { result, thumbnail, (float) w / source.getWidth() }).sendToTarget();
		} else {
			captureHandler.sendEmptyMessage(CaptureHandler.DECODE_FAILED);
		}
	}
}
