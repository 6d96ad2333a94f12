/*
 * Handles changes that arrive while no scroll gesture is active by copying the new wheel position
 * into cityIndex and redrawing the highlight. During a gesture, CityScrollListener sets the index
 * when scrolling ends.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class CityChangingListener implements OnWheelChangingListener
{
    final LocationPickerDialog owner;
    
    CityChangingListener(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onChanging(WheelView wheel, int oldValue, int newValue)
    {
        if (!owner.cityScrolling)
        {
            owner.cityIndex = newValue;
            owner.cityAdapter.notifyDataChanged();
        }
    }
}
