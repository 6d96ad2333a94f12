/*
 * A click on the content area recycles the ChannelListFragment shown in the content container. Any
 * other fragment type, or no fragment, is left alone.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalnera.androidpad.R;

class FilterContentClickListener implements View.OnClickListener {

    final ChannelListFilterActivity activity;

    FilterContentClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment != null && fragment instanceof ChannelListFragment) {
            ((ChannelListFragment) fragment).recycle();
        }
    }

}
