package com.zalnera.android.util.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/** The app's open screens, held weakly (a screen that is gone drops out). */
public class ActivityTracker {

	private static final ActivityTracker instance = new ActivityTracker();

	private final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static ActivityTracker getInstance() {
		return instance;
	}

	/** Notes an open screen once. */
	public synchronized void addActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null) {
				it.remove();
			} else if (a == activity) {
				return;
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}
}
