/*
 * Checks the review text typed into the activity's edit field, then sends it to
 * DataService.detailRelay on a background thread. It goes as a reply to the review shown, or as a
 * new review when none is shown. The result reaches the activity's handler as an empty message, so
 * the handler, not this listener, updates the screen on the main thread.
 */
package com.zalnera.androidpad.ui.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

/**
 * Posts the review (or the reply to the review shown) off the main thread; the handler gets 1
 * when it was posted, 2 when not.
 */
class ReviewSubmitListener implements View.OnClickListener {

	private final ReviewActivity activity;

	ReviewSubmitListener(ReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Trimmed first, so text of only spaces counts as empty, and leading or trailing spaces
		// don't count toward the limit.
		final String text = activity.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(activity, R.string.review_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// This is the same LIMIT the character counter uses; for example, 151 trimmed characters
		// are refused here before any request is made.
		if (text.length() > ReviewTextWatcher.LIMIT) {
			Toast.makeText(activity, R.string.review_too_long, Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled before the request starts so a second tap can't post the same text twice; this
		// listener never enables it again.
		v.setEnabled(false);
		new Thread("ReviewSubmit") {
			@Override
			public void run() {
				String reply = null;
				try {
					// With no review shown, the parent id is empty, so the post is a new review
					// rather than a reply.
					String parent = activity.review == null ? "" : activity.review.getId();
					reply = DataService.get(activity.getApplicationContext()).detailRelay(activity.detailId, "1", text, parent);
				} catch (Exception e) {
					Logger.error(e.toString(), e);
				}
				// Any exception leaves reply null, so a failure and a null answer both send 2; the
				// handler hears back in every case.
				activity.handler.sendEmptyMessage(reply == null ? 2 : 1);
			}
		}.start();
	}
}
