/*
 * Handles the post dialog's send button. onClick checks the trimmed text on the main thread,
 * disables the button, closes the dialog and queues this object on TaskRunner. run then posts the
 * reply to MessageLayout.selectedItem and reports MSG_POSTED or MSG_POST_FAILED to the layout's
 * handler.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.message.MessagePoster;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

/** "Send" of the post dialog: the reply to the chosen message is posted in the background. */
class PostSubmitListener implements View.OnClickListener, Runnable {

	private final MessageLayout layout;
	private final EditText input;
	private final View button;
	private final Dialog dialog;
	/**
	 * Set in onClick before the task is queued, then read by run on the background thread.
	 */
	private String text;

	PostSubmitListener(MessageLayout layout, EditText input, View button, Dialog dialog) {
		this.layout = layout;
		this.input = input;
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		text = input.getText().toString().trim();
		// Empty or whitespace-only text keeps the dialog open and shows a toast.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(layout.getContext(), R.string.message_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabling the button first stops a second tap from queueing another post.
		button.setEnabled(false);
		dialog.dismiss();
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		// The reply targets selectedItem's refId and id, so selectedItem must have been set before
		// the dialog opened, as MessageAdapter.onReply does.
		boolean ok = MessagePoster.post(layout.getContext().getApplicationContext(),
				UserSession.getUserId(layout.getContext()), layout.selectedItem.refId, layout.selectedItem.id, text);
		layout.handler.sendEmptyMessage(ok ? MessageHandler.MSG_POSTED : MessageHandler.MSG_POST_FAILED);
	}
}
