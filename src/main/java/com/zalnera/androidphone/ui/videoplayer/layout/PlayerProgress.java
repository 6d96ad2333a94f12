package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The turning wheel shown while the player or a list is loading.
 */
public class PlayerProgress extends ProgressBar {

	public PlayerProgress(Context context) {
		this(context, null);
	}

	public PlayerProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
