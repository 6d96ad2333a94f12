/*
 * Applies the results of a comment row's background requests on the main thread. Each message's
 * what picks the request: for report, top and vote, an arg1 of 1 means success, and for replies,
 * obj carries the loaded list. It updates the row's Comment, the reply row's progress and arrow,
 * and the row's loading and submitting flags.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;

import java.util.List;

/** Replies of the comment row's requests: reported, topped, voted (arg1 1 when done), replies loaded (obj). */
class CommentHandler extends Handler {

	static final int MSG_REPORTED = 1;
	static final int MSG_TOPPED = 2;
	static final int MSG_VOTED = 3;
	static final int MSG_CHILDREN = 4;

	private final CommentItemView view;

	CommentHandler(CommentItemView view) {
		// Bound to the main looper so worker threads can post here while the view changes run on
		// the UI thread.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REPORTED:
			view.submitting = false;
			if (view.progressDialog != null && view.progressDialog.isShowing()) {
				view.progressDialog.dismiss();
			}
			// A reported comment is marked deleted locally.
			if (msg.arg1 == 1 && view.comment != null) {
				view.comment.deleted = true;
			}
			Toast.makeText(view.getContext(), msg.arg1 == 1 ? R.string.comment_report_done : R.string.comment_request_failed,
					Toast.LENGTH_SHORT).show();
			break;
		case MSG_TOPPED:
			if (msg.arg1 == 1 && view.comment != null) {
				// upCount is held as text, so "12" becomes "13"; what ChannelIdUtil.parseInt
				// returns for bad text decides the starting value.
				view.comment.upCount = String.valueOf(ChannelIdUtil.parseInt(view.comment.upCount) + 1);
			}
			break;
		case MSG_VOTED:
			Toast.makeText(view.getContext(), msg.arg1 == 1 ? R.string.comment_vote_done : R.string.comment_request_failed,
					Toast.LENGTH_SHORT).show();
			break;
		case MSG_CHILDREN:
			view.loading = false;
			// The progress bar and arrow belong to the root row's replyRow, which can be null.
			CommentItemView row = view.rootView.replyRow;
			if (row != null) {
				row.divider.findViewById(R.id.comment_thirdcomment_progress).setVisibility(View.GONE);
				if (row.arrowIcon != null) {
					row.arrowIcon.setVisibility(View.VISIBLE);
				}
			}
			List<Comment> replies = (List<Comment>) msg.obj;
			// Null and empty replies both hide the reply views. Otherwise items receive the
			// replies before addReplies builds their views.
			if (replies == null || replies.isEmpty()) {
				view.hideReplyViews();
			} else {
				view.items.addAll(replies);
				view.addReplies(replies);
			}
			break;
		default:
			break;
		}
	}
}
