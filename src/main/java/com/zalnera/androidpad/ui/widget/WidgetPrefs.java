package com.zalnera.androidpad.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo2;

import java.util.List;

/**
 * What the home-screen widgets keep between updates: which tab and which page of it they show,
 * when their data were last fetched and how often to fetch again, and the text shown beside
 * each channel.
 */
public class WidgetPrefs {

	private static final String PREFS = "widget_prefs";

	/** Fetch again once an hour at most when the network comes back. */
	private static final long DEFAULT_INTERVAL = 60 * 60 * 1000L;

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getItemPage(Context context) {
		return prefs(context).getInt("item_page", 0);
	}

	public static void setItemPage(Context context, int page) {
		prefs(context).edit().putInt("item_page", page).commit();
	}

	public static int getItemPageCount(Context context) {
		return prefs(context).getInt("item_page_count", 0);
	}

	public static void setItemPageCount(Context context, int count) {
		prefs(context).edit().putInt("item_page_count", count).commit();
	}

	public static int getTabIndex(Context context) {
		return prefs(context).getInt("tab_index", 0);
	}

	public static void setTabIndex(Context context, int index) {
		prefs(context).edit().putInt("tab_index", index).commit();
	}

	public static int getCurrentPage(Context context) {
		return prefs(context).getInt("current_page", 1);
	}

	public static void setCurrentPage(Context context, int page) {
		prefs(context).edit().putInt("current_page", page).commit();
	}

	public static int getMaxPage(Context context) {
		return prefs(context).getInt("max_page", 1);
	}

	public static void setMaxPage(Context context, int page) {
		prefs(context).edit().putInt("max_page", page).commit();
	}

	public static String getNewsType(Context context) {
		return prefs(context).getString("news_type", "");
	}

	public static String getScore(Context context, Object channelId) {
		return prefs(context).getString("score_" + channelId, "");
	}

	public static String getUpdateInfo(Context context, Object channelId) {
		return prefs(context).getString("update_info_" + channelId, "");
	}

	/** Keeps each fetched channel's score and update info, the text WidgetNew shows beside it. */
	public static void setChannelTexts(Context context, List<ChannelGroup> groups) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (ChannelGroup group : groups) {
			if (group != null && group.channels != null) {
				for (ChannelInfo2 channel : group.channels) {
					editor.putString("score_" + channel.getId(), channel.score);
					editor.putString("update_info_" + channel.getId(), channel.updateInfo);
				}
			}
		}
		editor.commit();
	}

	public static long getUpdateInterval(Context context) {
		return prefs(context).getLong("update_interval", DEFAULT_INTERVAL);
	}

	public static long getLastUpdateTime(Context context) {
		return prefs(context).getLong("last_update_time", 0);
	}

	public static void setLastUpdateTime(Context context, long time) {
		prefs(context).edit().putLong("last_update_time", time).commit();
	}

	/** An update is owed: the device started while the widget was shown. */
	public static void setPendingUpdate(Context context, boolean pending) {
		prefs(context).edit().putBoolean("pending_update", pending).commit();
	}
}
