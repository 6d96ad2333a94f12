package com.zalnera.pushmsgsdk.manager;

import android.content.Context;

import com.zalnera.pushmsgsdk.aidl.PTag;

/**
 * Stand-in for the app's push message SDK (its service is not in this build): with no push service
 * to reach, registering, tagging and logging out all fail (false) and no message arrives.
 */
public class MessageManager {

	private static MessageManager instance;

	public static synchronized MessageManager getInstance(Context context) {
		if (instance == null) instance = new MessageManager();
		return instance;
	}

	public boolean registerApp(Context context, String clientId) {
		return false;
	}

	public boolean logoutApp() {
		return false;
	}

	public boolean setTag(Context context, PTag[] tags, boolean set) {
		return false;
	}

	public boolean removeTag(Context context, PTag tag, boolean set) {
		return false;
	}
}
