/*
 * Suppresses per-step year updates during a gesture. On finish it takes the resting item as
 * yearIndex, redraws, then calls refreshMonths before refreshDays so the days use the
 * already-clamped month index.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class YearScrollListener implements OnWheelScrollListener
{
    final DatePickerDialog owner;
    
    YearScrollListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onScrollingStarted(WheelView wheel)
    {
        owner.yearScrolling = true;
    }
    
    public void onScrollingFinished(WheelView wheel)
    {
        owner.yearScrolling = false;
        owner.yearIndex = owner.yearWheel.getCurrentItem();
        owner.yearAdapter.notifyDataChanged();
        owner.refreshMonths();
        owner.refreshDays();
    }
}
