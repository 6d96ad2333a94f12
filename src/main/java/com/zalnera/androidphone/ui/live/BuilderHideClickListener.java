/*
 * On tap, asks the tab list builder to load more with true, then removes its today view from the
 * layout with GONE.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class BuilderHideClickListener implements View.OnClickListener {
    final LiveTabListBuilder builder;

    BuilderHideClickListener(LiveTabListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.loadMore(true);
        builder.todayView.setVisibility(View.GONE);
    }
}
