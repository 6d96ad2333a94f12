package com.zalnera.androidpad.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.FeedbackRequest;

/**
 * Sends the feedback form; the server's id for it (-1 when it was not taken) goes to the screen,
 * which then checks the client and uploads the logs under that id.
 */
class FeedbackSubmitTask extends AsyncTask<FeedbackRequest, Void, Integer> {

	private final FeedbackActivity activity;

	private final Context context;

	FeedbackSubmitTask(FeedbackActivity activity, Context context) {
		this.activity = activity;
		this.context = context.getApplicationContext();
	}

	@Override
	protected Integer doInBackground(FeedbackRequest... requests) {
		if (requests == null || requests.length == 0 || requests[0] == null) {
			return -1;
		}
		return DataProvider.submitFeedback(context, requests[0]);
	}

	@Override
	protected void onPostExecute(Integer id) {
		activity.setFeedbackId(id == null ? -1 : id);
	}
}
