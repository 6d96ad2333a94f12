package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.data.comment.CommentService;
import com.zalnera.androidpad.R;

/** The video's comment count came (or not): the tip line says it; a reply to an older load is dropped. */
class VideoViewHolder implements CommentService.DetailCallback {

	private final PlayerCommentView view;

	private final int version;

	VideoViewHolder(PlayerCommentView view, int version) {
		this.view = view;
		this.version = version;
	}

	@Override
	public void onDetail(int total) {
		if (version != view.requestVersion || total < 0) {
			return;
		}
		view.tipView.setText(view.getContext().getString(R.string.comment_total_count, total));
	}
}
