package com.zalnera.androidtv.ui.detail;

import android.text.TextUtils;

import com.zalnera.android.data.model.Episode;

/**
 * How the episode panel names an episode: by its date for lists by date ("date" display type), by
 * its number ("第N集") when its title is one, else by its title.
 */
final class DetailPresenter {
	String getEpisodeTitle(Episode episode, String displayType) {
		if ("date".equals(displayType) && !TextUtils.isEmpty(episode.date) && episode.date.length() >= 8) {
			return episode.date.substring(4, 6) + "-" + episode.date.substring(6, 8) + " " + nonNull(episode.getTitle());
		}
		String title = nonNull(episode.getTitle());
		if (title.length() > 0 && TextUtils.isDigitsOnly(title)) {
			return "第" + Integer.parseInt(title) + "集";
		}
		return title;
	}

	private static String nonNull(String text) {
		return text == null ? "" : text;
	}
}
