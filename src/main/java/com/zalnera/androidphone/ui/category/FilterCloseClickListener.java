/*
 * Hides the activity's selected-options view. When showType is 0, it also tells the fragment in
 * the content container that the filter was closed.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnera.androidpad.R;

class FilterCloseClickListener implements View.OnClickListener {

    final ChannelListFilterActivity activity;

    FilterCloseClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedOptionsView.setVisibility(View.GONE);

        if (activity.showType == 0) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // With showType 0, the content fragment is cast to FullFilterFragment. An empty
            // container is skipped.
            if (fm.findFragmentById(R.id.layout_content) != null) {
                ((FullFilterFragment) fm.findFragmentById(R.id.layout_content)).onFilterClosed();
            }
        }
    }

}
