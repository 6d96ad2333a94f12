/*
 * Suppresses per-step month updates during a gesture. On finish it takes the wheel's resting item
 * as monthIndex, redraws, and rebuilds the days so their count fits the new month.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class MonthScrollListener implements OnWheelScrollListener
{
    final DatePickerDialog owner;
    
    MonthScrollListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onScrollingStarted(WheelView wheel)
    {
        owner.monthScrolling = true;
    }
    
    public void onScrollingFinished(WheelView wheel)
    {
        owner.monthScrolling = false;
        owner.monthIndex = owner.monthWheel.getCurrentItem();
        owner.monthAdapter.notifyDataChanged();
        owner.refreshDays();
    }
}
