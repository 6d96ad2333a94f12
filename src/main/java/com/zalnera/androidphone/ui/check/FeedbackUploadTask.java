/*
 * Uploads the log file at path with FeedbackUploader, using type as the feedback id, then passes
 * the server's reply text, which may be null, to onSuccess. If the file is missing, the task ends
 * without calling the callback.
 */
package com.zalnera.androidphone.ui.check;

import java.io.File;

class FeedbackUploadTask implements Runnable {
    final CheckCallback callback;
    final String path;
    final CheckManager manager;
    final int type;

    FeedbackUploadTask(CheckManager manager, String path, int type, CheckCallback callback) {
        this.manager = manager;
        this.path = path;
        this.type = type;
        this.callback = callback;
    }

    public void run() {
        final File f = new File(path);
        if (f.exists()) {
            final FeedbackUploader uploader = new FeedbackUploader(manager);
            final String jsonString = uploader.uploadFeedbackFile(type, path);
            if (callback != null) {
                callback.onSuccess(jsonString);
            }
        }
    }
}
