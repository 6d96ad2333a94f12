package com.zalnera.androidtv.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A key of the TV screens' on-screen keyboards and button rows: a button that grows a little while
 * the remote's focus is on it, so the focused key stands out across the room.
 */
public class TVCustomImageButton extends Button {
	private static final float FOCUSED_SCALE = 1.1f;

	public TVCustomImageButton(Context context) {
		super(context);
	}

	public TVCustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVCustomImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		float scale = gainFocus ? FOCUSED_SCALE : 1f;
		setScaleX(scale);
		setScaleY(scale);
	}
}
