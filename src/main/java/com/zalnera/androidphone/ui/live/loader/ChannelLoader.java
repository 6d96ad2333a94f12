/*
 * Starts channel detail loads on the ThreadPool and holds the counter and listener that
 * ChannelHandler checks when replies arrive.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;

import com.zalnera.android.util.ThreadPool;

public class ChannelLoader{
	private ChannelHandler handler;
	SubContentListener callback;
	int requestCount;
	
	public ChannelLoader(){
		// The handler uses Handler's no-argument constructor, so the loader must be built on a
		// thread with a Looper, and replies arrive there.
		handler = new ChannelHandler(this);
	}
	
	public void loadChannelDetail(Context context, long vid, SubContentListener callback){
		this.callback = callback;
		// Each call supersedes the last: the new number marks earlier replies as stale, and the
		// listener is replaced for all pending ones.
		requestCount++;
		ThreadPool.add(new ChannelDetailTask(context, handler, vid, requestCount));
	}
}
