package com.zalnera.androidpad.ui.ms;

import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

/**
 * Told when the delete button of a bound remote device's row is pressed.
 */
public interface ChildActionListener {
	void onDeleteChild(RemoteDevice device);
}
