package com.zalnera.androidphone.ui.fans.detail;

import android.view.View;

import com.zalnera.androidphone.ui.detail.callback.ViewToggleListener;

/**
 * Shows and hides toggled views inside the fragment's dialog container. onHide ignores which view
 * it is passed.
 */
class ViewActionListener implements ViewToggleListener {
    final FansDetailFragment fragment;

    ViewActionListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(View paramView) {
        FansDetailUtil.showView(this.fragment.dialogContainer, paramView);
    }

    @Override
    public void onHide(View paramView) {
        FansDetailUtil.hideView(this.fragment.dialogContainer);
    }
}
