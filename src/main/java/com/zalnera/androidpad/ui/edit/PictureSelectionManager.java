package com.zalnera.androidpad.ui.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks registered with a picture list, each once.
 */
public class PictureSelectionManager {

	private final List<PictureSelectionCallback> callbacks = new ArrayList<PictureSelectionCallback>();

	public void addCallback(PictureSelectionCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}
}
