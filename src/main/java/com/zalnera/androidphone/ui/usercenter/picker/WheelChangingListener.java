/*
 * Updates the gender dialog's selected index as the wheel value changes, but only while no scroll
 * gesture is active. During a scroll, WheelScrollListener sets the index when scrolling finishes.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class WheelChangingListener implements OnWheelChangingListener {

    final GenderPickerDialog dialog;
    final GenderAdapter adapter;
    
    WheelChangingListener(GenderPickerDialog dialog, GenderAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onChanging(WheelView wheel, int oldValue, int newValue) {
        if(!dialog.scrolling) {
            dialog.selectedIndex = newValue;
            adapter.notifyDataChanged();
        }
    }
}
