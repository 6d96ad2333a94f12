package com.zalnera.androidpad.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.util.StaticConfigUtil;

/**
 * The app's start work off the main thread, once the Application has set the platform, channel
 * and switches: the general config that the server changes seldom is fetched and kept.
 */
public class AppStartTask extends AsyncTask<Void, Void, Void> {

	private final Context context;

	public AppStartTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		StaticConfigUtil.downloadConfig(context);
		return null;
	}
}
