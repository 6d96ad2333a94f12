/*
 * Sends a down vote for a vid to the vote service. It then records the vote locally with code 2
 * and the username when logged in, or an empty name.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.VoteDatabase;
import com.zalnera.android.network.HttpUtils;

final class DownVoteTask implements Runnable {
	private Context context;
	private long vid;

	public DownVoteTask(Context context, long vid) {
		this.context = context;
		this.vid = vid;
	}

	@Override
	public void run() {
		HttpUtils.httpGet(String.format("http://vote-api.example/vote/?id=%s:%s",
				"pptvapp:cai", "" + vid), "", null);
		// The local record is written whatever the HTTP call returned.
		VoteDatabase.getInstance(context).insertVote(vid,
				2,
				AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : "");
	}
}
