package com.zalnera.android.util.listvisibilityutils.items;

import android.view.View;

/** A row of a list whose visible share decides whether it is the active (playing) one. */
public interface ListItem {
	/** How much of the row's play area is on screen, 0 to 100. */
	int getVisibilityPercents(View currentView);

	/** The row became the active one. */
	void setActive(View newActiveView, int newActiveViewPosition);

	/** The row stopped being the active one. */
	void deactivate(View currentView, int position);
}
