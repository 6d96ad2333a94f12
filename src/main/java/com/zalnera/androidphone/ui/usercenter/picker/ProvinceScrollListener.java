/*
 * Suppresses per-step province updates during a gesture. On finish it takes the wheel's resting
 * item as provinceIndex, redraws, and reloads the cities for the chosen province.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener
{
    final LocationPickerDialog owner;
    ProvinceScrollListener(LocationPickerDialog owner){
        this.owner = owner;
    }

    public void onScrollingStarted(WheelView wheel)
    {
        owner.provinceScrolling = true;
    }

    public void onScrollingFinished(WheelView wheel)
    {
        owner.provinceScrolling = false;
        owner.provinceIndex = owner.provinceWheel.getCurrentItem();
        owner.provinceAdapter.notifyDataChanged();
        owner.refreshCities();
    }
}
