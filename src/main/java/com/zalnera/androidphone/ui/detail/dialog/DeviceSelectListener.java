/*
 * Receives the chosen render device, or null when the dialog closes without a choice.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

public interface DeviceSelectListener {
	void onDeviceSelected(RenderDevice device);
}
