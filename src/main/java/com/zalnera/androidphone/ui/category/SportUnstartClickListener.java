package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * A tap on the empty list asks for the first page again, showing the loading view meanwhile.
 */
class SportUnstartClickListener implements View.OnClickListener {

    final ShortVideoEnergyFragment fragment;

    SportUnstartClickListener(ShortVideoEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.requestData(true);
    }
}
