/*
 * Passes one camera preview frame to a registered Handler as a message whose obj is the frame
 * bytes and whose two int args are the camera resolution width and height. setHandler picks the
 * target and message id, and the handler is cleared after one delivery, so every frame request
 * needs a new setHandler call first.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraConfigManager configManager;
    private Handler handler;
    private int messageId;

    PreviewFrameCallback(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.handler = previewHandler;
        this.messageId = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        Handler thePreviewHandler = handler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(messageId, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes delivery one-shot; later callbacks without a new
            // setHandler call only log.
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
