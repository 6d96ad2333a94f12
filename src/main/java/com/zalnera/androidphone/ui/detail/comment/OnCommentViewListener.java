package com.zalnera.androidphone.ui.detail.comment;

import android.view.View;

/**
 * Shows and hides a comment panel (such as all replies of a comment) over the host's content.
 */
public interface OnCommentViewListener {
	public void showPanel(View v);
	public void hidePanel(View v);
}
