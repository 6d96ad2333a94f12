package com.zalnera.androidpad.ui.recommend;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AppItem;
import com.zalnera.android.data.model.RecommendGroup;

/**
 * Loads the recommend page: its covers and its groups, then tells the screen's handler. A page
 * fetched ahead (at the start) is used once instead of asking again.
 */
public class LoadThread extends Thread {

	static final int LOADED = 1;

	static final int FAILED = 2;

	private final RecommendActivity activity;

	volatile boolean stopped;

	private static ArrayList<AppItem> prefetchedCovers;

	private static ArrayList<RecommendGroup> prefetchedGroups;

	LoadThread(RecommendActivity activity) {
		this.activity = activity;
	}

	/** Fetches the page ahead; kept only when its groups came. */
	public static void prefetch(Context context) {
		ArrayList<AppItem> covers = DataProvider.getRecommendCovers(context);
		ArrayList<RecommendGroup> groups = DataProvider.getRecommendGroups(context);
		if (groups != null) {
			synchronized (LoadThread.class) {
				prefetchedCovers = covers;
				prefetchedGroups = groups;
			}
		}
	}

	@Override
	public void run() {
		ArrayList<AppItem> covers;
		ArrayList<RecommendGroup> groups;
		synchronized (LoadThread.class) {
			covers = prefetchedCovers;
			groups = prefetchedGroups;
			prefetchedCovers = null;
			prefetchedGroups = null;
		}
		if (groups == null) {
			Context context = activity.getApplicationContext();
			covers = DataProvider.getRecommendCovers(context);
			groups = DataProvider.getRecommendGroups(context);
		}
		if (stopped) {
			return;
		}
		if (covers != null) {
			activity.showApps(covers);
		}
		if (groups != null) {
			activity.showGroups(groups);
		}
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(groups == null ? FAILED : LOADED, this));
	}
}
