/*
 * Keeps the folder screen's start-all and pause-all buttons in step with the adapter. The adapter
 * reports an int through onCountChanged, and each call recolors both buttons and toggles whether
 * they can be clicked; outside edit mode it also sets the title-bar state and button visibility
 * from the adapter's item count. The fragment's adapter, titleBar, pauseAllText and startAllText
 * must already be assigned, as DownloadFolderFragment.initViews does before it registers this
 * listener.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

import com.zalnera.androidpad.R;

class ButtonStateListener implements OnCountChangedListener {
    final DownloadFolderFragment fragment;
    ButtonStateListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        // In edit mode both buttons are greyed and disabled whatever the count, and the title-bar
        // state and visibility are left as they were.
        if (fragment.adapter.isEditMode()) {
            fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
            fragment.pauseAllText.setClickable(false);
            fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
            fragment.startAllText.setClickable(false);
        } else {
            // Count mapping: 0 enables only pause, 1 enables only start, 2 disables both, and any
            // other value, including 3 or a negative number, enables both.
            if (count == 0) {
                fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
                fragment.startAllText.setClickable(false);
                fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
                fragment.pauseAllText.setClickable(true);
            } else if (count == 1){
                fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
                fragment.pauseAllText.setClickable(false);
                fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
                fragment.startAllText.setClickable(true);
            } else if (count == 2) {
                fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
                fragment.pauseAllText.setClickable(false);
                fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
                fragment.startAllText.setClickable(false);
            } else {
                fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
                fragment.pauseAllText.setClickable(true);
                fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
                fragment.startAllText.setClickable(true);
            }
            // Same rule as DownloadFolderFragment.onResume: more than one item shows both buttons
            // with title state 2, and one or zero items hides them with state 1.
            if (fragment.adapter.getItemCount() > 1) {
                fragment.titleBar.setState(2);
                fragment.pauseAllText.setVisibility(View.VISIBLE);
                fragment.startAllText.setVisibility(View.VISIBLE);
            } else {
                fragment.titleBar.setState(1);
                fragment.pauseAllText.setVisibility(View.GONE);
                fragment.startAllText.setVisibility(View.GONE);
            }
        }
    }
}
