package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.Result;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;

import java.io.IOException;

/**
 * The code scanner: the camera's preview on screen, each preview frame read for a QR code on a
 * worker thread until one is found, which BarcodeResultHandler then acts on (sign a box or a web
 * page in, open a shared programme, a device, a plugin, a web address). restartScan goes on
 * reading frames after a result that was dismissed.
 */
public class BarcodeCaptureActivity extends Activity implements SurfaceHolder.Callback {

    static final int MSG_DECODE = 1;
    static final int MSG_QUIT = 2;

    CameraManager cameraManager;
    BarcodeResultHandler resultHandler;
    ScanFeedback scanFeedback;
    private View progressView;
    private SurfaceView previewView;
    private boolean hasSurface;
    private HandlerThread decodeThread;
    Handler decodeHandler;
    final Handler resultPoster = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.phone_barcode_capture);
        previewView = (SurfaceView) findViewById(R.id.barcode_preview);
        progressView = findViewById(R.id.barcode_progress);
        findViewById(R.id.barcode_back).setOnClickListener(new CaptureBackClickListener(this));
        scanFeedback = new ScanFeedback(this);
        resultHandler = new BarcodeResultHandler(this);
        RemoteClientUIReceiver.initSdk(this);
        resultHandler.registerCallbackReceiver(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (decodeHandler != null) {
            decodeHandler.sendEmptyMessage(MSG_QUIT);
            decodeHandler = null;
        }
        decodeThread = null;
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        resultHandler.registerCallbackReceiver(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.onRemoteActivityResult(requestCode, resultCode, data);
    }

    private void startCamera(SurfaceHolder holder) {
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            restartScan();
        } catch (IOException | RuntimeException e) {
            LogUtils.error("scanner: camera not started: " + e);
            Toast.makeText(this, R.string.barcode_not_support_camera_sdk, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** Reads the next preview frame for a code (after a start, a miss or a dismissed result). */
    public void restartScan() {
        if (cameraManager != null && decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /** Shown while a sign-in that the scan asked for is on its way. */
    public View getProgressView() {
        return progressView;
    }

    /** A code was read from a frame (on the main thread). */
    final void onCodeFound(Result result) {
        if (!isFinishing()) {
            resultHandler.handleScanResult(result, null, 1.0f);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
