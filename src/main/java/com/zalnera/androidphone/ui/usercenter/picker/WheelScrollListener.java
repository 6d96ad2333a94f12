/*
 * Tracks scroll gestures on the gender wheel. Starting a scroll sets the dialog's scrolling flag
 * so that changing events are ignored. Finishing clears the flag, takes the wheel's current item
 * as the selection and refreshes the row colors.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class WheelScrollListener implements OnWheelScrollListener {

    final GenderAdapter adapter;
    final GenderPickerDialog dialog;
    final WheelView wheelView;

    WheelScrollListener(GenderPickerDialog dialog, WheelView wheelView, GenderAdapter adapter) {
        this.dialog = dialog;
        this.wheelView = wheelView;
        this.adapter = adapter;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        dialog.scrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        dialog.scrolling = false;
        dialog.selectedIndex = wheelView.getCurrentItem();
        adapter.notifyDataChanged();
    }

}
