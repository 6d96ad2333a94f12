package com.zalnera.androidpad.ui.edit;

/**
 * A list of local pictures that the edit bar acts on: 0 shows the ticks, 1 takes every shown
 * picture into the selection, 2 hides the ticks.
 */
public interface PictureActionListener {

	void onEditAction(int action);

	/** Whether the list has no picture left. */
	boolean isEmpty();
}
