/*
 * Callback the device list adapter uses to report which device a user acted on.
 */
package com.zalnera.androidphone.ui.ms;

import com.zalnera.androidphone.ui.ms.dmc.Device;

public interface DeviceActionListener {
    void onDeviceSelected(Device device);
}
