/*
 * Handles a tap in the DLNA device list: the device at that row is stored as the tapped view's
 * tag, the wrapped listener is called with that view, and the device dialog closes.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListAdapter;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoDLNAWidget;

class DlnaRenderItemClickListener implements AdapterView.OnItemClickListener {

    final PlayerDialogs owner;
    final VideoDLNAWidget widget;
    final View.OnClickListener listener;

    DlnaRenderItemClickListener(PlayerDialogs owner, VideoDLNAWidget widget, View.OnClickListener listener) {
        this.owner = owner;
        this.widget = widget;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        DMCRenderListAdapter dataAdapter = widget.getRemoteListAdapter();
        if (dataAdapter != null) {
            // The tag must be set before onClick because the wrapped listener receives only the
            // view. With no adapter the tap is ignored and the dialog stays open.
            view.setTag((RenderDevice) dataAdapter.getItem(position));
            listener.onClick(view);
            owner.dlnaDialog.dismiss();
        }
    }
}
