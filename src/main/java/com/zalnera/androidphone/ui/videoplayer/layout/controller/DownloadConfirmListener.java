/*
 * Handles confirmation of a download dialog: when DownloadHelper.check passes for the channel, it
 * asks the select panel to toggle the download of the chosen video at the panel's current download
 * format.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadHelper;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final PlayerSelectPanel controller;
    final ChannelDetailInfo info;
    final Video video;
    final BaseAdapter adapter;

    DownloadConfirmListener(PlayerSelectPanel controller, ChannelDetailInfo info, Video video, BaseAdapter adapter) {
        this.controller = controller;
        this.info = info;
        this.video = video;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result does not depend on which dialog button was pressed; only
        // DownloadHelper.check, given the context and whether the channel is virtual, decides
        // whether anything happens.
        if (DownloadHelper.check(controller.context, true, false, null, null, info.isVirturl())) {
            // downloadFt is read at click time, so a format picked after the dialog opened is the
            // one used.
            controller.toggleDownloadTask(info, video, controller.downloadFt, adapter);
        }
    }
}
