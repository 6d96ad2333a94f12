package com.zalnera.androidphone.comment;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.util.KeyboardUtil;

class ReplyEditClickListener implements View.OnClickListener {
	final CommentDialog dialog;
	
	ReplyEditClickListener(CommentDialog commentDialog) {
		dialog = commentDialog;
	}

	@Override
	public void onClick(View v) {
		// Acts only while the emotion panel is visible. Tapping the field hides the panel, brings the
		// keyboard back and resets the toggle icon.
		if (this.dialog.panel.getVisibility() == View.VISIBLE) {
			this.dialog.panel.setVisibility(View.GONE);
			KeyboardUtil.showKeyboard(this.dialog.replyEdit);
			this.dialog.emotionButton.setBackgroundResource(R.drawable.emotion_change_bg);
		}
	}

}
