package com.zalnera.androidphone.ui.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.zalnera.android.util.LogUtils;

import java.util.List;

/**
 * The camera settings the scanner needs: the screen size, the preview size closest to it (the
 * frames the decoder reads), a focus mode that keeps codes sharp, and the torch.
 */
final class CameraConfigManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    /** Reads the screen size and picks the preview size, once the camera is open. */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolution);
    }

    /**
     * Applies the preview size and, unless safeMode, a continuous or automatic focus mode. Throws
     * what the camera throws when it rejects them.
     */
    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        if (!safeMode) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null) {
                if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        camera.setParameters(parameters);
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    boolean getTorchState(Camera camera) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return false;
        }
        String mode = parameters.getFlashMode();
        return Camera.Parameters.FLASH_MODE_ON.equals(mode) || Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
    }

    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || !modes.contains(mode)) {
            LogUtils.info("scanner: flash mode " + mode + " not supported");
            return;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    /**
     * The supported preview size whose shape is closest to the screen's (both taken landscape),
     * the larger one on a tie; the camera's own size when it lists none.
     */
    static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        Camera.Size current = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return current == null ? null : new Point(current.width, current.height);
        }
        double screenRatio = (double) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide <= 0) {
                continue;
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best == null ? null : new Point(best.width, best.height);
    }
}
