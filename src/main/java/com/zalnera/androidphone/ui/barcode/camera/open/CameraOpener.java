package com.zalnera.androidphone.ui.barcode.camera.open;

import android.hardware.Camera;

import com.zalnera.android.util.LogUtils;

/**
 * Opens the camera the scanner looks through: the first back-facing one, else camera 0 when the
 * device has only others. getCamera is null when none could be opened.
 */
public final class CameraOpener {

    private Camera camera;

    public CameraOpener open() {
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            LogUtils.error("scanner: no camera");
            return this;
        }
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                index = i;
                break;
            }
        }
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            LogUtils.error("scanner: camera " + index + " did not open: " + e);
            camera = null;
        }
        return this;
    }

    public Camera getCamera() {
        return camera;
    }
}
