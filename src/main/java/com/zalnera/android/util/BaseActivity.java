package com.zalnera.android.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's screens. It keeps the list of open screens (so one tap can close them all)
 * and tells the application's listener and the statistics each time a screen pauses or resumes.
 * Screens that do not extend it call the static hooks from their own callbacks.
 */
public class BaseActivity extends FragmentActivity {

	/** Hears every screen of the app pause and resume. */
	public interface onActivityListener {
		void onPause();

		void onResmue();
	}

	/** The page statistics that hear each screen resume and pause. */
	public interface BipInterface {
		void onPageResume(Activity activity);

		void onPagePause(Activity activity);
	}

	private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	private static onActivityListener activityListener;

	private static BipInterface bipInterface;

	private static Application application;

	public static void setOnActivityListener(onActivityListener listener) {
		activityListener = listener;
	}

	public static void setBipInterface(BipInterface bip) {
		bipInterface = bip;
	}

	public static void setApplication(Application app) {
		application = app;
	}

	// ---- the hooks ----

	/** Adds a screen to the list of open screens. */
	public static void onActivityCreate(Activity activity) {
		synchronized (activities) {
			prune();
			for (WeakReference<Activity> ref : activities) {
				if (ref.get() == activity) return;
			}
			activities.add(new WeakReference<Activity>(activity));
		}
	}

	public static void onActivityResume(Activity activity) {
		onActivityCreate(activity);
		if (activityListener != null) activityListener.onResmue();
		if (bipInterface != null) bipInterface.onPageResume(activity);
	}

	public static void onActivityPause(Activity activity) {
		if (activityListener != null) activityListener.onPause();
		if (bipInterface != null) bipInterface.onPagePause(activity);
	}

	/** Takes a screen off the list. */
	public static void onActivityDestroy(Activity activity) {
		synchronized (activities) {
			for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
				Activity a = it.next().get();
				if (a == null || a == activity) it.remove();
			}
		}
	}

	private static void prune() {
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) it.remove();
		}
	}

	/** Closes every open screen. */
	public static void clearActivities() {
		ArrayList<Activity> open = new ArrayList<Activity>();
		synchronized (activities) {
			for (WeakReference<Activity> ref : activities) {
				Activity a = ref.get();
				if (a != null) open.add(a);
			}
			activities.clear();
		}
		for (Activity a : open) {
			if (!a.isFinishing()) a.finish();
		}
	}

	// the same hooks under the names other screens call them by

	public static void onActivityCreated(Activity activity) {
		onActivityCreate(activity);
	}

	public static void onCreateActivity(Activity activity) {
		onActivityCreate(activity);
	}

	public static void onCreated(Activity activity) {
		onActivityCreate(activity);
	}

	public static void onActivityResumed(Activity activity) {
		onActivityResume(activity);
	}

	public static void onResumeActivity(Activity activity) {
		onActivityResume(activity);
	}

	public static void onResumed(Activity activity) {
		onActivityResume(activity);
	}

	public static void resumeTracking(Activity activity) {
		onActivityResume(activity);
	}

	public static void onActivityPaused(Activity activity) {
		onActivityPause(activity);
	}

	public static void onPauseActivity(Activity activity) {
		onActivityPause(activity);
	}

	public static void onPaused(Activity activity) {
		onActivityPause(activity);
	}

	public static void pauseTracking(Activity activity) {
		onActivityPause(activity);
	}

	// ---- the screen's own callbacks ----

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onActivityCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		onActivityDestroy(this);
		super.onDestroy();
	}
}
