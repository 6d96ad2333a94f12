/*
 * Links a toggle on the result screen to shortNav. Checking it collapses shortNav and unchecking
 * expands it, with false as setExpanded's second argument both times.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.CompoundButton;

class ResultCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SearchResultActivity activity;

    ResultCheckedListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.shortNav.setExpanded(!checked, false);
    }
}
