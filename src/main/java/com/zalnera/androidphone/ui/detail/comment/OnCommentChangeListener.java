/*
 * Notified when a comment feed is replaced, deleted or counted.
 */
package com.zalnera.androidphone.ui.detail.comment;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

public interface OnCommentChangeListener {
	public void onCommentChanged(FeedBeanModel oldFeed, FeedBeanModel newFeed, boolean isDel,boolean isCount);
}
