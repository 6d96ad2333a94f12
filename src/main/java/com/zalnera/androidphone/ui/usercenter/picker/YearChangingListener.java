/*
 * Handles year changes that arrive while no scroll gesture is active: it stores the index,
 * redraws, then rebuilds months and days. The months go first because the day count depends on the
 * clamped month.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class YearChangingListener implements OnWheelChangingListener
{
    final DatePickerDialog owner;
    
    YearChangingListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onChanging(WheelView wheel, int oldValue, int newValue)
    {
        if (!owner.yearScrolling)
        {
            owner.yearIndex = newValue;
            owner.yearAdapter.notifyDataChanged();
            owner.refreshMonths();
            owner.refreshDays();
        }
    }
}
