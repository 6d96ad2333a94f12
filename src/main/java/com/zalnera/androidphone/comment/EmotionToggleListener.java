/*
 * Switches the comment dialog between emotion panel and keyboard: a visible panel is hidden and
 * the keyboard shown, otherwise the keyboard is hidden and the panel appears.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.util.KeyboardUtil;

class EmotionToggleListener implements View.OnClickListener {
	final CommentDialog dialog;
	
	EmotionToggleListener(CommentDialog commentDialog) {
		dialog = commentDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.panel.getVisibility() == View.VISIBLE) {
			dialog.panel.setVisibility(View.GONE);
			KeyboardUtil.showKeyboard(dialog.replyEdit);
			dialog.emotionButton
					.setBackgroundResource(R.drawable.emotion_change_bg);
		} else {
			// The keyboard is hidden before the panel is shown, and the icon becomes
			// keyboard_change_bg until the next tap switches back.
			KeyboardUtil.hideKeyboard(dialog.replyEdit);
			dialog.panel.setVisibility(View.VISIBLE);
			dialog.emotionButton
					.setBackgroundResource(R.drawable.keyboard_change_bg);
		}
	}
}
