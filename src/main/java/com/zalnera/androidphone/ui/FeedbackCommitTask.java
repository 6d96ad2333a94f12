/*
 * Submits a PlayInfo feedback record off the main thread through FeedbackReporter, then passes the
 * returned integer to FeedbackActivity.handleFeedbackIdFor on the main thread. The activity is
 * held weakly for the result step, so a destroyed activity simply drops the result.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;

import com.zalnera.android.data.handler.FeedbackReporter;
import com.zalnera.android.data.model.PlayInfo;

import java.lang.ref.WeakReference;

class FeedbackCommitTask extends AsyncTask<PlayInfo, Void, Integer> {

    final FeedbackActivity feedbackActivity;
    public FeedbackCommitTask(FeedbackActivity feedbackActivity, FeedbackActivity activity){
        this.feedbackActivity = feedbackActivity;
        activityRef = new WeakReference<FeedbackActivity>(activity);
    }

    private final WeakReference<FeedbackActivity> activityRef;

    @Override
    protected Integer doInBackground(PlayInfo... params) {
        return commitFeedback(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleCommitResult(result);
    }

    protected Integer commitFeedback(PlayInfo... params) {
        // Only the first PlayInfo is submitted, and execute must be given at least one, since
        // params[0] is read unconditionally.
        FeedbackReporter feedbackReporter = new FeedbackReporter(params[0]);
        return feedbackReporter.submit();
    }

    protected void handleCommitResult(Integer result) {
        FeedbackActivity activity = activityRef.get();
        if (null != activity) {
            FeedbackActivity.handleFeedbackIdFor(activity, result);
        }
    }
}
