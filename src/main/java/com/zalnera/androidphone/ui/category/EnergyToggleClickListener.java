/*
 * Handles a retry click: shows the loading view, hides the no-network view and calls requestData
 * with true.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * 点击刷新.
 */
class EnergyToggleClickListener implements View.OnClickListener {

    final ShortVideoEnergyFragment fragment;

    EnergyToggleClickListener(ShortVideoEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.noNetView.setVisibility(View.GONE);
        fragment.requestData(true);
    }
}
