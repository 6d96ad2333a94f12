/*
 * Handles month changes that arrive while no scroll gesture is active: it stores the new index,
 * redraws the highlight, then rebuilds the day list for that month.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class MonthChangingListener implements OnWheelChangingListener
{
    final DatePickerDialog owner;
    
    MonthChangingListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onChanging(WheelView wheel, int oldValue, int newValue)
    {
        if (!owner.monthScrolling)
        {
            owner.monthIndex = newValue;
            owner.monthAdapter.notifyDataChanged();
            owner.refreshDays();
        }
    }
}
