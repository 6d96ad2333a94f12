/*
 * Turns each Refreshable refresh call into a call to the fragment's jumpToPlayDetail.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.androidphone.ui.fans.views.Refreshable;

class ActionListener implements Refreshable {
    final FansDetailFragment fragment;

    ActionListener(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.jumpToPlayDetail();
    }
}
