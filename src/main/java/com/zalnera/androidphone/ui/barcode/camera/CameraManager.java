package com.zalnera.androidphone.ui.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.barcode.camera.open.CameraOpener;

import java.io.IOException;

/**
 * 摄像头管理.
 */

public final class CameraManager {
    /**
     * Clamps the shorter screen side times 5/8 into [min, max]. Multiplying before dividing keeps
     * precision: 720 gives 720 * 5 / 8 = 450, 300 gives 187 which clamps to 240, and 1600 gives
     * 1000 which clamps to 960.
     */
    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context context;
    private final CameraConfigManager configManager;

    private Camera camera;
    private AutoFocusManager autoFocusManager;
    private final PreviewFrameCallback previewCallback;

    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean initialized;
    private boolean previewing;
    private int requestedFramingWidth;
    private int requestedFramingHeight;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigManager(context);
        previewCallback = new PreviewFrameCallback(configManager);
    }

    /**
     * 获取Preview Size的最好的尺寸
     * 
     * @param windowDimension
     * @param screenResolution
     * @param minDimension
     * @param maxDimension
     * @return
     */
    private static int findDesiredDimensionInRange(int windowDimension, int screenResolution, int minDimension,
            int maxDimension) {
        // 缩放系数为5/8
        int scaleFactor = 5;
        int dimension = Math.min(windowDimension, screenResolution) * scaleFactor / 8;
        if (dimension < minDimension) {
            return minDimension;
        }
        if (dimension > maxDimension) {
            return maxDimension;
        }
        return dimension;
    }

    /**
     * 获取Preview Frame Data的LuminanceSource
     * 
     * @param data
     * @param width
     * @param height
     * @return
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Returns null until the framing rect can be mapped into preview coordinates. The crop
        // uses preview-frame coordinates, not screen ones, and false means the image is not
        // mirrored horizontally.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Go ahead and assume it's YUV rather than die.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(),
                false);
    }

    /**
     * 手动设定扫描框大小
     * 
     * @param width
     * @param height
     */
    public synchronized void setManualFramingRect(int width, int height) {
        // Before openDriver has run, the screen size is unknown, so the request is stored and
        // applied there. After that, the size is clamped to the screen and the rect is centred.
        // For example, 800x400 on a 720x1280 screen gives width 720, left 0 and top 440.
        if (initialized) {
            Point screenResolution = configManager.getScreenResolution();
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(TAG, "Calculated manual framing rect: " + framingRect);
            // Forces the preview-space rect to be recomputed from the new screen rect.
            framingRectInPreview = null;
        } else {
            requestedFramingWidth = width;
            requestedFramingHeight = height;
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied. The data will arrive as byte[] in the message.obj
     * field, with width and height encoded as message.arg1 and message.arg2, respectively.
     * 
     * @param handler
     *            The handler to send the message to.
     * @param message
     *            The what field of the message to be sent.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // Only has an effect while previewing. Each call asks for exactly one frame, since the
        // callback is one-shot.
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, message);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     * 
     * @param holder
     *            The surface object which the camera will draw preview frames into.
     * @throws IOException
     *             Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Reuses an already open camera, but the preview display is re-attached on every call.
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = new CameraOpener().open().getCamera();
            if (theCamera == null) {
                LogUtils.error("RemoteClient app " + "CameraManager.openDriver null");
                throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        if (!initialized) {
            // This is set before calling setManualFramingRect so that the call takes its
            // initialized branch instead of storing the size again. The one-time configuration is
            // kept across closeDriver, because the flag is never reset.
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
            if (requestedFramingWidth > 0 && requestedFramingHeight > 0) {
                setManualFramingRect(requestedFramingWidth, requestedFramingHeight);
                requestedFramingWidth = 0;
                requestedFramingHeight = 0;
            }
        }
        // The current parameters are saved as a flat string so they can be restored if the desired
        // parameters are rejected. If getParameters returns null, nothing is restored and the
        // camera keeps whatever state the failed call left.
        Camera.Parameters parameters = theCamera.getParameters();
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(TAG, "Resetting to saved camera params: " + parametersFlattened);
            // Reset:
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    // This is a second attempt in safe mode on top of the restored parameters. If
                    // it also throws, the camera stays on the restored parameters.
                    configManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // Well, darn. Give up
                    Log.w(TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }

    }

    /**
     * Turns the camera torch on and off.
     * 
     * @param newSetting
     *            if true, light should be turned on if currently off. And vice versa.
     */
    public synchronized void setTorch(boolean newSetting) {
        if (newSetting != configManager.getTorchState(camera)) {
            if (camera != null) {
                // Autofocus is paused while the torch changes and resumed afterwards.
                if (autoFocusManager != null) {
                    autoFocusManager.stop();
                }
                configManager.setTorch(camera, newSetting);
                if (autoFocusManager != null) {
                    autoFocusManager.start();
                }
            }
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            // The framing rects are cleared so that they are recomputed on the next open.
            camera.release();
            camera = null;
            // Make sure to clear these each time we close the camera, so that any scanning rect
            // requested by intent is forgotten.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            // A new AutoFocusManager is created on each preview start. stopPreview stops it and
            // drops it.
            autoFocusManager = new AutoFocusManager(context, camera);
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            // Clearing the handler makes any pending one-shot frame be logged and dropped instead
            // of delivered.
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Calculates the framing rect which the UI should draw to show the user where to place the barcode. This target
     * helps with alignment as well as forces the user to hold the device far enough away to ensure the image will be in
     * focus.
     * 
     * @return The rectangle to draw on screen in window coordinates.
     */
    public synchronized Rect getFramingRect() {
        // The rect is computed once and cached until closeDriver or setManualFramingRect clears
        // it. Width and height come from the same call, so the rect is square. On a 1080x1920
        // screen, the side is 675, left is 202, and top is 1920 / 12 = 160 plus 5dp.
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screenResolution = configManager.getScreenResolution();
            if (screenResolution == null) {
                // Called early, before init even finished
                return null;
            }

            // 获取扫描框大小
            int width = findDesiredDimensionInRange(screenResolution.x, screenResolution.y, 240, 960);
            int height = findDesiredDimensionInRange(screenResolution.x, screenResolution.y, 240, 960);

            int leftOffset = (screenResolution.x - width) * 1 / 2;
            // top按屏幕长边的比例计算
            int max = Math.max(screenResolution.x, screenResolution.y);
            LogUtils.info("jdoe------upToHeader" + max);
            int upToHeader;
            // The top offset grows with the long screen side: 1/16 up to 480px, 1/14 up to 800px,
            // and 1/12 above that.
            if (max <= 480) {
                upToHeader = max / 16;
            } else if (max <= 800) {
                upToHeader = max / 14;
            } else {
                upToHeader = max / 12;
            }
            upToHeader = upToHeader + DisplayUtil.dip2px(context, 5.0);

            framingRect = new Rect(leftOffset, upToHeader, leftOffset + width, upToHeader + height);
            Log.d(TAG, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    /**
     * Like {@link #getFramingRect} but coordinates are in terms of the preview frame, not UI.
     */
    public synchronized Rect getFramingRectInPreview() {
        // Each edge is scaled separately per axis, and integer division truncates. For example,
        // left 202 with camera x 1280 and screen x 1080 gives 239.
        if (framingRectInPreview == null) {
            // 预览框
            Rect rect = getFramingRect();
            if (rect == null) {
                return null;
            }
            Rect rect2 = new Rect(rect);

            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null) {
                // Called early, before init even finished
                return null;
            }

            rect2.left = rect2.left * cameraResolution.x / screenResolution.x;
            rect2.right = rect2.right * cameraResolution.x / screenResolution.x;

            rect2.top = rect2.top * cameraResolution.y / screenResolution.y;
            rect2.bottom = rect2.bottom * cameraResolution.y / screenResolution.y;

            framingRectInPreview = rect2;
        }
        return framingRectInPreview;
    }

}
