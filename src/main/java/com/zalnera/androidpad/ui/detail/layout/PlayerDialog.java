/*
 * Untitled dialog that plays a comment's media URL in a VideoView. The title reads "name: media
 * title", where name is the nickname or, if that is empty, the user id. With no user, or no name,
 * the title is the media title alone.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.androidpad.R;

/** Plays the clip a comment carries, with who posted it. */
class PlayerDialog extends Dialog {

	private PlayerController playerController;

	PlayerDialog(Context context, UserInfo user, Comment.Media media) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_player_dialog);
		// Example: an empty nickname and id "u1" give the title "u1: " followed by the media
		// title.
		String name = user == null ? null : TextUtils.isEmpty(user.getNickname()) ? user.getId() : user.getNickname();
		((TextView) findViewById(R.id.player_dialog_title)).setText(
				TextUtils.isEmpty(name) ? media.getTitle() : name + ": " + media.getTitle());
		VideoView video = (VideoView) findViewById(R.id.player_dialog_video);
		// An empty URL leaves the video unstarted, while the dialog still opens with its title.
		if (!TextUtils.isEmpty(media.getUrl())) {
			video.setVideoURI(Uri.parse(media.getUrl()));
			video.start();
		}
	}

	void setPlayerController(PlayerController controller) {
		this.playerController = controller;
	}
}
