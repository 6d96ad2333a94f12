/*
 * A Runnable that carries one upload's arguments from PhotoUploader.upload to ThreadPool.
 */
package com.zalnera.androidphone.ui.singtoknown.photoupload;

import android.content.Context;

import java.io.File;

class UploadTask implements Runnable {

    final PhotoUploader owner;
    final UploadCallback callback;
    final Context context;
    final String prodId;
    final File file;

    UploadTask(PhotoUploader owner, UploadCallback callback, Context context, String prodId, File file) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.prodId = prodId;
        this.file = file;
    }

    @Override
    public void run() {
        // Cancellation is checked again when the task starts, so an upload cancelled while queued
        // reports onCancelled without any network call.
        if (owner.cancelled) {
            if (callback != null)
                callback.onCancelled();
        } else {
            owner.doUpload(context, prodId, file, callback);
        }
    }
}
