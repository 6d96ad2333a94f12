package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * The device's pictures (the media store's images, newest first), read off the main thread;
 * PICTURE_CHANGE is broadcast when a read has finished. The list is shared by the picture grid
 * and the picture viewer.
 */
class LocalPictureLoader {

	static final String ACTION_PICTURE_CHANGE = "com.zalnera.androidpad.ui.download.PICTURE_CHANGE";

	private static ArrayList<String> paths;

	static synchronized void prepare() {
		if (paths == null) {
			paths = new ArrayList<String>();
		}
	}

	static synchronized ArrayList<String> getPaths() {
		prepare();
		return paths;
	}

	static void load(Context context) {
		final Context app = context.getApplicationContext();
		new Thread("LocalPictureLoader") {
			@Override
			public void run() {
				ArrayList<String> found = new ArrayList<String>();
				Cursor cursor = null;
				try {
					cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media.DATA }, null, null,
							MediaStore.Images.Media.DATE_ADDED + " DESC");
					while (cursor != null && cursor.moveToNext()) {
						found.add(cursor.getString(0));
					}
				} catch (Exception e) {
					Logger.error(e.toString(), e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				synchronized (LocalPictureLoader.class) {
					prepare();
					paths.clear();
					paths.addAll(found);
				}
				app.sendBroadcast(new Intent(ACTION_PICTURE_CHANGE));
			}
		}.start();
	}
}
