/*
 * Sends its row's device to the adapter's action listener when the unbind button is clicked. The
 * listener is read at click time, so one set after the row was built still applies; with no
 * listener the click is ignored.
 */
package com.zalnera.androidphone.ui.ms;

import android.view.View;

import com.zalnera.androidphone.ui.ms.dmc.Device;

class UnbindClickListener implements View.OnClickListener {
    
    final MsControlerExpandableListAdapter adapter;
    final Device device;
    UnbindClickListener(MsControlerExpandableListAdapter adapter, Device device) {
        this.adapter = adapter;
        this.device = device;
    }
    
    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onDeviceSelected(device);
        }
    }
}
