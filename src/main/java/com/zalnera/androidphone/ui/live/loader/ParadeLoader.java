/*
 * Queues parade page loads on the ThreadPool and holds the listener and request counter that
 * ParadeHandler reads.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.util.ThreadPool;

public class ParadeLoader {
	private ParadeHandler handler;
	StationContentListener callback;
	int requestId;
	
	public ParadeLoader(){
		handler = new ParadeHandler(this);
	}
	
	public void loadParade(Context context, LiveVideo liveVideo, int page, int pageSize, StationContentListener callback){
		this.callback = callback;
		// Incrementing before queuing tags this task, so a newer loadParade call makes replies to
		// older ones be ignored.
		requestId++;
		ThreadPool.add(new ParadeTask(context,handler, liveVideo,page, pageSize, requestId));
	}
}
