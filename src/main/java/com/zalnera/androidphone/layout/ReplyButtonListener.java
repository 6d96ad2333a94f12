/*
 * Sends the text typed in the reply dialog as a danmu when the send button is clicked. It refuses
 * blank text and any send within 10 seconds of the previous one, timing this through the
 * controller's lastReplyTime. A send posts the text, adds it to the local danmu list, clears and
 * closes the dialog, then logs the event.
 */
package com.zalnera.androidphone.layout;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidphone.ui.singtoknown.detail.DanmuManager;

class ReplyButtonListener implements View.OnClickListener {

	final VideoPlayerControlAdapter controller;

	ReplyButtonListener(VideoPlayerControlAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		String content = ((TextView) controller.fragment.tipDialog.findViewById(R.id.reply_edit)).getText().toString();
		// Whitespace-only text counts as empty because of the trim check, so "   " is refused like
		// "".
		if (TextUtils.isEmpty(content) || content.trim().length() == 0) {
			Toast.makeText(controller.fragment.appContext, R.string.send_null, Toast.LENGTH_SHORT).show();
		} else {
			//不能再10秒内提交
			long elapsed = SystemClock.elapsedRealtime() - controller.lastReplyTime;
			if (elapsed < 10*1000) {
				// Whole seconds left, rounded down and raised to at least 1: 3400 ms elapsed
				// leaves 6600 ms, shown as 6; 9500 ms elapsed leaves 500 ms, which rounds to 0 and
				// is shown as 1.
				long differTime = (10*1000 - elapsed)/1000;
				if (differTime == 0) {
					differTime = 1;
				}
				String tipMessage = String.format(controller.fragment.appContext.getString(R.string.danmu_timecheck), "" + differTime);
				Toast.makeText(controller.fragment.appContext, tipMessage, Toast.LENGTH_SHORT).show();
				return;
			}

			controller.fragment.sendDanmu(content);
			DanmuManager dm = DanmuManager.getInstance();
			dm.addDanmu(dm.buildDanmu(controller.fragment.appContext, content));
			((TextView) controller.fragment.tipDialog.findViewById(R.id.reply_edit)).setText("");
			controller.fragment.tipDialog.dismiss();
			// Stamped only after a successful send, so a refused message does not restart the
			// 10-second wait.
			controller.lastReplyTime = SystemClock.elapsedRealtime();

			DetailEventLogger.logPlayEvent(controller.fragment.appContext, "bip\u2014ad\u2014qp\u2014fadm");
		}

	}

}
