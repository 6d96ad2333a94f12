/*
 * Handles a click on a video row in the select panel's list by starting a download for the video
 * stored in the row's tag. Rows whose tag is not a Video are ignored.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.Video;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final PlayerSelectPanel controller;

    VideoItemClickListener(PlayerSelectPanel controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (view.getTag() == null || !(view.getTag() instanceof Video)) return;
        Video video = (Video) view.getTag();
        // Stays false when the panel has no adapter or no extra videos; otherwise it is true only
        // for videos not found among the adapter's extraVideos.
        boolean canDownload = false;
        if (controller.adapter != null && controller.adapter.extraVideos != null) {
            canDownload = !controller.adapter.extraVideos.contains(video);
        }
        // The list's own adapter is passed on, not controller.adapter.
        controller.startDownload(video, (BaseAdapter) adapterView.getAdapter(), canDownload);
    }
}
