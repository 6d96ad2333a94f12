/*
 * Queues vote tasks on the thread pool and starts support fetches tagged with a request id.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;

import com.zalnera.android.util.ThreadPool;

public class VoteLoader {
	SupportCallback callback;
	int requestId;
	private SupportHandler handler = new SupportHandler(this);

	/**
	 * Fire and forget: voteUp and voteDown return nothing and take no callback.
	 */
	public static void voteUp(Context context, long vid) {
		ThreadPool.add(new UpVoteTask(context, vid));
	}
	
	public static void voteDown(Context context, long vid) {
		ThreadPool.add(new DownVoteTask(context, vid));
	}
	
	public void load(Context context, long vid, SupportCallback callback) {
		// Each load gets a new id, which is passed with the handler to SupportFetchTask.
		++requestId;
		this.callback = callback;
		ThreadPool.add(new SupportFetchTask(context, handler, requestId, vid));
	}
}
