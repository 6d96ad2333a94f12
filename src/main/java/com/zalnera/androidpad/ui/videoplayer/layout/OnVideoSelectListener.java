package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.data.comment.model.result.CommentResult;
import com.zalnera.android.data.comment.request.CommentLoader;

/**
 * The next page of comments came (or not): a reply to an older load is dropped; its threads are
 * added below the others and the cursor moves on.
 */
class OnVideoSelectListener implements CommentLoader.Callback<CommentResult> {

	private final PlayerCommentView view;

	private final int version;

	OnVideoSelectListener(PlayerCommentView view, int version) {
		this.view = view;
		this.version = version;
	}

	@Override
	public void onLoaded(CommentResult result) {
		if (version != view.requestVersion) {
			return;
		}
		view.listView.onLoadMoreComplete();
		if (result == null) {
			return;
		}
		if (view.commentGroups == null) {
			view.commentGroups = CommentLoadCallback.toGroups(result);
		} else {
			view.commentGroups.addAll(CommentLoadCallback.toGroups(result));
		}
		view.nextCursor = result.getNextCursor() == null ? "" : result.getNextCursor();
		view.hasNextPage = result.hasNextPage();
		view.listView.setLoadMoreEnabled(view.hasNextPage);
		view.adapter.notifyDataSetChanged();
	}
}
