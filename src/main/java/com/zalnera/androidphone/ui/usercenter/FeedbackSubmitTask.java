/*
 * Submits feedback built from a PlayInfo through FeedbackReporter on a background thread, then
 * hands the returned feedback id to the dialog on the main thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.AsyncTask;

import com.zalnera.android.data.handler.FeedbackReporter;
import com.zalnera.android.data.model.PlayInfo;

import java.lang.ref.WeakReference;

public class FeedbackSubmitTask extends AsyncTask<PlayInfo, Void, Integer> {

    /**
     * The dialog is held weakly so a running task does not keep a closed dialog alive; if the
     * dialog has been collected, the id is dropped.
     */
    private final WeakReference<FeedbackDialog> dialogRef;

    public FeedbackSubmitTask(FeedbackDialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    protected Integer doInBackground(PlayInfo... params) {
        return new FeedbackReporter(params[0]).submit();
    }

    @Override
    protected void onPostExecute(Integer feedbackId) {
        FeedbackDialog dialog = dialogRef.get();
        if (dialog != null)
            dialog.onFeedbackIdGot(feedbackId);
    }
}
