/*
 * Callback contract for reporting which playing device was picked, together with an integer origin
 * code.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.androidphone.ui.ms.PlayingDevice;

public interface DeviceChoiceListener {

	void onDeviceChosen(PlayingDevice device, int from);

}
