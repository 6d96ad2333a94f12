/*
 * Builds a reply dialog anchored at the bottom, as wide as the screen, that closes on a tap
 * outside it. The edit box takes at most 50 characters. A text watcher keeps the send button's
 * background and the count hint in step with the text. A focus listener is given both the dialog
 * and the activity.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class ReplyDialogFactory {

	public static Dialog createReplyDialog(Activity context) {
		final Dialog replyDialog = new Dialog(context, R.style.dim_back_dialog);
		replyDialog.setContentView(R.layout.message_reply);
		replyDialog.getWindow().setGravity(Gravity.BOTTOM);
		// Changes the live window attributes so the dialog spans the display width in pixels.
		replyDialog.getWindow().getAttributes().width = context.getResources()
				.getDisplayMetrics().widthPixels;
		replyDialog.setCanceledOnTouchOutside(true);
		// 回复内容
		final EditText editText = (EditText) replyDialog
				.findViewById(R.id.reply_edit);
		// 显示容量
		final TextView sizeHint = (TextView) replyDialog
				.findViewById(R.id.reply_edit_size_hint);
		// 发送按钮
		final View sendButton = replyDialog.findViewById(R.id.replybtn);
		// The same limit of 50 is checked and shown by ReplyTextWatcher; change both together.
		InputFilter[] LengthFilter = { new InputFilter.LengthFilter(50) };
		editText.setFilters(LengthFilter);
		editText.addTextChangedListener(new ReplyTextWatcher(editText, sendButton, sizeHint));
		editText.setOnFocusChangeListener(new ReplyFocusChangeListener(replyDialog, context));
		return replyDialog;
	}
}
