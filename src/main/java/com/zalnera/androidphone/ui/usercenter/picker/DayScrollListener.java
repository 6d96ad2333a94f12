/*
 * Marks the day wheel as scrolling so DayChangingListener ignores intermediate positions. When the
 * gesture finishes it stores the wheel's resting item as dayIndex and redraws the rows.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class DayScrollListener implements OnWheelScrollListener
{
    final DatePickerDialog owner;
    
    DayScrollListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onScrollingStarted(WheelView wheel)
    {
        owner.dayScrolling = true;
    }
    
    public void onScrollingFinished(WheelView wheel)
    {
        owner.dayScrolling = false;
        owner.dayIndex = owner.dayWheel.getCurrentItem();
        owner.dayAdapter.notifyDataChanged();
    }
}
