/*
 * Retry action for a tab list: each tap re-runs the builder's loadData with no other state reset
 * first.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class BuilderRetryClickListener implements View.OnClickListener {
    final LiveTabListBuilder builder;

    BuilderRetryClickListener(LiveTabListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.loadData();
    }
}
