/*
 * Forwards each tab change of the app market's radio group to AppMarketActivity.showTab, which
 * swaps in that tab's list.
 */
package com.zalnera.androidphone.ui.discover;

import android.widget.RadioGroup;

class AppMarketTabListener implements RadioGroup.OnCheckedChangeListener {

    final AppMarketActivity activity;

    AppMarketTabListener(AppMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.showTab(checkedId);
    }
}
