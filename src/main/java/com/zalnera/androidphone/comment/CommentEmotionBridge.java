/*
 * Emotion click listener bound to the dialog's reply field; the superclass does the work and this
 * class only keeps the owning dialog.
 */
package com.zalnera.androidphone.comment;

import android.widget.EditText;

import com.zalnera.androidphone.emotion.listener.EmotionClickListener;

class CommentEmotionBridge extends EmotionClickListener {
	final CommentDialog dialog;
	
	CommentEmotionBridge(CommentDialog commentDialog, EditText editText) {
		super(editText);
		dialog = commentDialog;
	}
}
