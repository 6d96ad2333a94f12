/*
 * Handles day changes that arrive while no scroll gesture is active by storing the new position in
 * dayIndex and redrawing the highlight.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class DayChangingListener implements OnWheelChangingListener
{
    final DatePickerDialog owner;
    
    DayChangingListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onChanging(WheelView wheel, int oldValue, int newValue)
    {
        if (!owner.dayScrolling)
        {
            owner.dayIndex = newValue;
            owner.dayAdapter.notifyDataChanged();
        }
    }
}
