package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zalnera.player.SubtitleDisplay;

/**
 * The line of subtitle text laid over the video; the video views keep it to show their subtitles
 * in.
 */
public class SubtitleTextView extends TextView implements SubtitleDisplay {

	public SubtitleTextView(Context context) {
		this(context, null);
	}

	public SubtitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	}

	/** Shows the line (the player reports it off the main thread). */
	@Override
	public void setSubtitle(final String text) {
		post(new SubtitleLineTask(this, text));
	}
}

