/*
 * Marks the city wheel as scrolling while a gesture runs, so CityChangingListener ignores
 * intermediate positions. When the gesture finishes it reads the wheel's resting item into
 * cityIndex and redraws the highlight.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class CityScrollListener implements OnWheelScrollListener
{
    final LocationPickerDialog owner;
    
    CityScrollListener(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onScrollingStarted(WheelView wheel)
    {
        owner.cityScrolling = true;
    }
    
    public void onScrollingFinished(WheelView wheel)
    {
        owner.cityScrolling = false;
        owner.cityIndex = owner.cityWheel.getCurrentItem();
        owner.cityAdapter.notifyDataChanged();
    }
}
