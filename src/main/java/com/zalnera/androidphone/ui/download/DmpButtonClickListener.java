/*
 * Forwards a click on the first button to the owning fragment's onFirstButtonClick handler,
 * holding no state of its own.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DmpButtonClickListener implements View.OnClickListener {
    final DownloadDmpListFragment fragment;

    DmpButtonClickListener(DownloadDmpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFirstButtonClick();
    }
}
