/*
 * Click handler that shows a new FeedbackDialog on the fragment's activity on each click.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.ui.usercenter.FeedbackDialog;

class UserCenterClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    UserCenterClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new FeedbackDialog(this.fragment.activity).show();
    }
}
