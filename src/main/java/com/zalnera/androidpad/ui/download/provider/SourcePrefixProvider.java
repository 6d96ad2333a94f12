package com.zalnera.androidpad.ui.download.provider;

import android.content.Context;

import com.zalnera.androidpad.R;

/**
 * The prefix a player puts before a video's title to say which of the video's sources it plays
 * from (PlayParams.sourceTypes, tried in turn). Source 0 is the app's own: no prefix.
 */
public class SourcePrefixProvider {

	public static String getSourcePrefix(Context context, int sourceType) {
		if (sourceType <= 0 || context == null) {
			return null;
		}
		return context.getString(R.string.video_source_prefix, sourceType);
	}
}
