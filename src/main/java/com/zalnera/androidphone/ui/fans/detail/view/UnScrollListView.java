/*
 * A ListView that declines all of its own touch events, so the list itself handles neither touch
 * scrolling nor item taps.
 */
package com.zalnera.androidphone.ui.fans.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class UnScrollListView extends ListView {
	public UnScrollListView(Context context) {
		this(context, null);
	}

	public UnScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
