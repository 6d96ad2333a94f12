/*
 * Delivers file-ready messages to a BasePickViewActivity held through a WeakReference, so pending
 * messages do not keep a closed activity alive and are dropped once it is collected.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.lang.ref.WeakReference;

public class PickViewHandler extends Handler {
	
	private WeakReference<BasePickViewActivity> activityRef;
	
	public PickViewHandler(BasePickViewActivity activity) {
		activityRef = new WeakReference<BasePickViewActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ((activityRef == null) || activityRef.get() == null) return;
		
		// Progress is hidden for every message before the type check; only File payloads with what
		// 3072 or 3073 reach the activity.
		activityRef.get().setProgressVisible(View.GONE);
		if (!(msg.obj instanceof File)) return;
		
		if (msg.what == 3072) {
			activityRef.get().onImageCropped((File)msg.obj);
		}
		else if(msg.what == 3073) {
			activityRef.get().handleSavedFile((File)msg.obj);
		}
	}

}
