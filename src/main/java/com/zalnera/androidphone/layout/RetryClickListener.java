/*
 * Click handler that asks the fragment to retry playback.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    RetryClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.retry();
    }
}
