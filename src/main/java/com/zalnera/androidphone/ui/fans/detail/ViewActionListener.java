package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;

import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;

/**
 * Shows and hides toggled views inside the fragment's dialog container. onHide ignores which view
 * it is passed.
 */
class ViewActionListener implements OnCommentViewListener {
    final FansDetailFragment fragment;

    ViewActionListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showPanel(View paramView) {
        FansDetailUtil.showWithAnimation(this.fragment.dialogContainer, paramView);
    }

    @Override
    public void hidePanel(View paramView) {
        FansDetailUtil.hideWithAnimation(this.fragment.dialogContainer);
    }
}
