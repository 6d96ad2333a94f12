package com.zalnera.androidpad.utils;

import java.util.ArrayList;
import java.util.Iterator;

import android.app.Activity;
import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

/**
 * Base of the personal screens (history, profile...) that the left bar opens: it keeps the ones
 * open, so that the bar can close them all before it opens another section.
 */
public class PersonalBaseActivity extends BaseActivity {

	private static final ArrayList<Activity> OPEN = new ArrayList<Activity>();

	/** Closes every personal screen still open. */
	public static void finishAll() {
		ArrayList<Activity> open;
		synchronized (OPEN) {
			open = new ArrayList<Activity>(OPEN);
			OPEN.clear();
		}
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (OPEN) {
			OPEN.add(this);
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (OPEN) {
			for (Iterator<Activity> it = OPEN.iterator(); it.hasNext();) {
				if (it.next() == this) {
					it.remove();
				}
			}
		}
		super.onDestroy();
	}
}
