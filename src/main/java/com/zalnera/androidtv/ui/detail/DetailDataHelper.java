package com.zalnera.androidtv.ui.detail;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.history.PlayHistoryEntry;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.data.i.VideoSubset;
import com.zalnera.android.util.Logger;
import com.zalnera.androidtv.R;

/** The new detail page's data: fetching the video, and the texts of its episodes and times. */
final class DetailDataHelper {
	static final int MENU_PLAY = 0;
	static final int MENU_SELECT = 1;

	/** Fetches the video off the main thread and hands it (or the failure) to the callback. */
	static void fetchDetail(final Context context, final long channelId, final DetailLoadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OnDemandVideo video = null;
				try {
					video = ChannelDataSource.getInstance(context).getChannelDetail(channelId);
				} catch (Exception e) {
					Logger.e(e.toString());
				}
				if (video != null) {
					callback.onLoaded(video);
				} else {
					callback.onFailed(context.getString(R.string.tv_data_error));
				}
			}
		}, "tv-detail").start();
	}

	/** True for a title made of digits only ("12"). */
	static boolean isNumericTitle(String title) {
		return !TextUtils.isEmpty(title) && TextUtils.isDigitsOnly(title);
	}

	/** An episode by its subtitle: "第N集" for a number, else the subtitle, else its title. */
	static String getSubtitleText(VideoSubset entry) {
		if (isNumericTitle(entry.subtitle)) {
			return "第" + Integer.parseInt(entry.subtitle) + "集";
		}
		return !TextUtils.isEmpty(entry.subtitle) ? entry.subtitle : entry.getDisplayTitle();
	}

	/** An episode whose title is its number: "第N集". */
	static String getTitleText(VideoSubset entry) {
		return isNumericTitle(entry.title) ? "第" + Integer.parseInt(entry.title) + "集" : entry.getDisplayTitle();
	}

	/** A series has the episode menu (MENU_SELECT); a single video only plays. */
	static int getMenuType(OnDemandVideo video) {
		return video.isSeries() ? MENU_SELECT : MENU_PLAY;
	}

	/** "时长：N分钟", or "" when the duration is not known. */
	static String getDurationText(OnDemandVideo video, Context context) {
		return video.getDuration() > 0 ? context.getString(R.string.tv_detail_duration, video.getDuration()) : "";
	}

	/** The episode of the video last watched (in the play history), or null. */
	static VideoSubset findCurrentProgram(OnDemandVideo video, Context context) {
		PlayHistoryEntry history = PlayHistoryStore.find(context, video);
		return history != null ? history.getProgram() : null;
	}

	/** "上次观看：<episode> N分钟", or "" when nothing of it was played. */
	static String getProgramTimeText(OnDemandVideo video, VideoSubset program, Context context) {
		long played = program.getVideoInfo() != null ? program.getVideoInfo().getPlayedDuration() : 0;
		if (played <= 0) {
			return "";
		}
		return context.getString(R.string.tv_detail_last_watched, program.getDisplayTitle(), played / 60000);
	}
}
