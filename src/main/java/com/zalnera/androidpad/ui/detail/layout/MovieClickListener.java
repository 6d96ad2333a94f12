/*
 * Opens the channel detail page for the movie attached to the shown comment, passing a
 * ChannelInfo2 built from the attachment id and view_from 2.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** The movie card of a comment was clicked: the movie's detail page opens. */
class MovieClickListener implements View.OnClickListener {

	private final CommentItemView view;

	MovieClickListener(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// No comment or no attachment means nothing to open.
		if (view.comment == null || view.comment.attachment == null) {
			return;
		}
		long id = ChannelIdUtil.parseLong(view.comment.attachment.getId());
		// An id that parses to 0 is treated as having no movie, so the click does nothing.
		if (id == 0) {
			return;
		}
		Intent intent = new Intent(view.getContext(), ChannelDetailActivity.class);
		intent.putExtra("detail", new ChannelInfo2(id));
		intent.putExtra("view_from", 2);
		view.getContext().startActivity(intent);
	}
}
