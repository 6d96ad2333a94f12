/*
 * Holds the avatar, name and shirt-number views of one roster row, so TeamPlayersAdapter can
 * rebind a reused row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PlayerViewHolder {
	final TeamPlayersFragment playersFragment;
	AsyncImageView avatar;
	TextView name;
	TextView shirtNo;

	PlayerViewHolder(TeamPlayersFragment playersFragment) {
		this.playersFragment = playersFragment;
	}
}
