package com.zalnera.androidphone.ui.detail.comment;

import android.view.View;

/**
 * Two callbacks, click and action, each given the view involved.
 */
public interface OnCommentViewListener {
	public void onCommentClick(View v);
	public void onCommentAction(View v);
}
