/*
 * Runs on the decode HandlerThread that BarcodeCaptureActivity starts in onResume, handling one
 * preview frame per MSG_DECODE message. A found code is posted to the main thread through the
 * activity's resultPoster. A miss calls restartScan, which asks the camera for another frame aimed
 * at this handler, so frames are read one at a time until a hit or MSG_QUIT.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * On the decode thread: reads a QR code from the preview frame in the scan frame; a hit goes to
 * the screen, a miss asks the camera for the next frame.
 */
class DecodeHandler extends Handler {

    final BarcodeCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(BarcodeCaptureActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
        // Limiting the reader to QR codes means each frame is tried against that one format only.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BarcodeCaptureActivity.MSG_QUIT) {
            // Quitting the looper ends the decode thread; onPause sends this message and then
            // drops its reference to the handler.
            getLooper().quit();
            return;
        }
        // Frame bytes arrive in obj, with the width in arg1 and the height in arg2. Any other
        // message is ignored.
        if (msg.what != BarcodeCaptureActivity.MSG_DECODE || !(msg.obj instanceof byte[])) {
            return;
        }
        Result result = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        if (result != null) {
            activity.resultPoster.post(new CodeFoundRunnable(activity, result));
        } else {
            activity.restartScan();
        }
    }

    private Result decode(byte[] data, int width, int height) {
        if (activity.cameraManager == null) {
            return null;
        }
        LuminanceSource source = activity.cameraManager.buildLuminanceSource(data, width, height);
        if (source == null) {
            return null;
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resetting after every attempt, hit or miss, clears the reader's state so the next
            // frame starts fresh.
            reader.reset();
        }
    }
}
