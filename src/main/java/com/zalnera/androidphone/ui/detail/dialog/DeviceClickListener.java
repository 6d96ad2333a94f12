/*
 * Item click handler for the device list. It records the clicked device as the selection and then
 * dismisses, which passes that device to the dialog's DeviceSelectListener.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final RenderDeviceDialog dialog;

    DeviceClickListener(RenderDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedDevice = (RenderDevice) dialog.deviceList.getAdapter().getItem(
                position);
        // The height step is skipped here because heightAdjusted was already set when the list was
        // filled.
        dialog.adapter.notifyDataSetChanged();

        dialog.dismiss();
    }
}
