package com.zalnera.android.util.listvisibilityutils.scrollutils;

import android.view.View;

/** The visible rows of a list, by data position (headers not counted). */
public interface ItemsPositionGetter {
	View getChildAt(int position);

	int indexOfChild(View view);

	int getChildCount();

	int getFirstVisiblePosition();

	int getLastVisiblePosition();
}
