/*
 * Bridges the uploader's answers, which come from its worker thread, to the page. Each one is
 * wrapped in a PickResultRunnable and posted with runOnUiThread, so hiding the progress and
 * calling PicPickCallback both happen on the screen's thread. It keeps the activity and the page
 * callback captured when the upload started.
 */
package com.zalnera.androidphone.ui.singtoknown;

import com.zalnera.androidphone.ui.singtoknown.photoupload.UploadCallback;

/**
 * Hands the picture upload's answer (from its worker thread) to the page's callback on the
 * screen's thread.
 */
class PickUploadCallback implements UploadCallback {

    final PickViewActivity activity;
    final PicPickCallback callback;

    PickUploadCallback(PickViewActivity activity, PicPickCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancelled() {
        // A cancellation carries no code or text.
        activity.runOnUiThread(new PickResultRunnable(this, PickResultRunnable.CANCELLED, 0, null));
    }

    @Override
    public void onSuccess(String photoUrl) {
        activity.runOnUiThread(new PickResultRunnable(this, PickResultRunnable.SUCCESS, 0, photoUrl));
    }

    @Override
    public void onError(int errorCode, String errInfo) {
        activity.runOnUiThread(new PickResultRunnable(this, PickResultRunnable.FAILED, errorCode, errInfo));
    }
}
