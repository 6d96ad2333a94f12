package com.zalnera.androidtv.view;

import android.view.View;

/** Told when a poster of a TVListGridViewAdapter row gains or loses focus, with its row. */
public interface PageListener {
	void onRowFocused(View poster, int row, boolean hasFocus);
}
