package com.zalnera.android.ad.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The ad views' and ad loaders' message handler: it runs on the main thread and hands each message
 * to the callback it is made with.
 */
public class AdMessageHandler extends Handler {

	public AdMessageHandler(Handler.Callback callback) {
		super(Looper.getMainLooper(), callback);
	}
}
