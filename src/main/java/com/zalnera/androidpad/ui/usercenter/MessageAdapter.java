/*
 * Adapts MessageLayout.pages, a list of comment threads, to the list view, with each row a
 * CommentItemView bound to one thread's replies. The adapter is also every row's CommentCallback.
 * A reply tap stores the comment in selectedItem before the post dialog opens, and
 * PostSubmitListener later reads it there.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidpad.ui.detail.layout.Comment;
import com.zalnera.androidpad.ui.detail.layout.CommentCallback;
import com.zalnera.androidpad.ui.detail.layout.CommentItemView;

import java.util.List;

/** The message threads of a MessageLayout, one comment thread a row; a reply opens the post dialog. */
class MessageAdapter extends BaseAdapter implements CommentCallback {

	private final MessageLayout layout;

	MessageAdapter(MessageLayout layout) {
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// The count reads pages directly, so every change to pages must be followed by
		// notifyDataSetChanged.
		return layout.pages.size();
	}

	@Override
	public List<Comment> getItem(int position) {
		return layout.pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a new row is built on every call.
		CommentItemView row = new CommentItemView(layout.getContext(), true, true, 1);
		row.setCallback(this);
		row.setPlayerController(layout.itemListener);
		row.bindReplies(getItem(position));
		return row;
	}

	@Override
	public void onReply(Comment comment) {
		// Set before the dialog shows, because sending reads refId and id from it.
		layout.selectedItem = comment;
		layout.showPostDialog();
	}
}
