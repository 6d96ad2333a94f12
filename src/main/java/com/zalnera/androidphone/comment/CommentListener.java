/*
 * Callback for built comment items; CommentManager calls onCommentsLoaded with each page, the
 * total count and whether more pages exist.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.model.CommentItem;

import java.util.List;

public interface CommentListener<T extends CommentItem> {
	
	public void onCommentsLoaded(List<T> data, boolean refresh, int commentCount, boolean hasMore);
	
	public void onCommentsPage(List<T> data, boolean hot, boolean hasMore, int newCount, int commentCount);
}
