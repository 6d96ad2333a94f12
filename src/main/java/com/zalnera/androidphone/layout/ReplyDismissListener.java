/*
 * When the reply dialog closes, resumes playback only if the player was playing and not paused by
 * the user when the dialog opened. It also saves the typed text into the controller's replyText so
 * the next dialog can show it again.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class ReplyDismissListener implements DialogInterface.OnDismissListener {

	final VideoPlayerControlAdapter controller;
	final boolean notPlayingBeforeReply, pausedBeforeReply;

	ReplyDismissListener(VideoPlayerControlAdapter controller, boolean notPlaying,
			boolean paused) {
		this.controller = controller;
		this.notPlayingBeforeReply = notPlaying;
		this.pausedBeforeReply = paused;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (controller.fragment.videoView.isInPlaybackState() && !notPlayingBeforeReply
				&& !pausedBeforeReply) {
			controller.fragment.videoView.resume();
		}
		controller.replyText = ((TextView) controller.fragment.tipDialog.findViewById(R.id.reply_edit)).getText().toString();
	}

}
