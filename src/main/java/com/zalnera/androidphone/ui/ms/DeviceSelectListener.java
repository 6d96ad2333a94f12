/*
 * Answers a device action from the list adapter by asking the activity to show the unbind
 * confirmation dialog for that device.
 */
package com.zalnera.androidphone.ui.ms;

import com.zalnera.androidphone.ui.ms.dmc.Device;

class DeviceSelectListener implements DeviceActionListener {
    final MsControlerActivity activity;
    
    DeviceSelectListener(MsControlerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDeviceSelected(Device device) {
        activity.showUnbindDialog(device);
    }
}
