/*
 * Callback that receives the comment total after a comment is sent from the dialog.
 */
package com.zalnera.androidphone.comment;

public interface CommentCountListener {
	
	public void onCountChanged(int count);
}
