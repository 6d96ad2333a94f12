/*
 * Handles a tap on one grid tile. When the adapter shows download state, it starts a download of
 * the tile's video and always treats it as downloadable; otherwise it passes the tile view, whose
 * tag holds the video, to the panel's item click handling.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.data.model.Video;

class VideoTileClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;
    final Video video;

    VideoTileClickListener(VideoListAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        if (adapter.showDownloadState) {
            adapter.controller.startDownload(video, adapter, true);
        } else {
            adapter.controller.onItemTagClick(view);
        }
    }
}
