package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;

import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;

/**
 * Shows and hides toggled views inside the fragment's dialog container. hidePanel ignores which view
 * it is passed.
 */
class ViewActionListener implements OnCommentViewListener {
    final FansDetailFragment fragment;

    ViewActionListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showPanel(View view) {
        FansDetailUtil.showWithAnimation(this.fragment.dialogContainer, view);
    }

    @Override
    public void hidePanel(View view) {
        FansDetailUtil.hideWithAnimation(this.fragment.dialogContainer);
    }
}
