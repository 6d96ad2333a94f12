/*
 * Forwards a click on the second button to the fragment's onSecondButtonClick, mirroring the
 * first-button listener.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DmpSecondButtonClickListener implements View.OnClickListener {
    final DownloadDmpListFragment fragment;

    DmpSecondButtonClickListener(DownloadDmpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSecondButtonClick();
    }
}
