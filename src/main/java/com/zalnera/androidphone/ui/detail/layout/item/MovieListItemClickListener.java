/*
 * Created for each row by MovieListSelectAdapter; a click passes that row's video to the owning
 * view's channel view model, and does nothing when the model is null.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

import com.zalnera.android.data.model.VideoEx;

class MovieListItemClickListener implements View.OnClickListener {
    final MovieListSelectAdapter adapter;
    final VideoEx video;

    MovieListItemClickListener(MovieListSelectAdapter adapter, VideoEx video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (adapter.view.channelViewModel != null) {
            adapter.view.channelViewModel.onVideoSelected(video);
        }
    }
}
