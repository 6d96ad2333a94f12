/*
 * Handles province changes that arrive while no scroll gesture is active: it stores the new index,
 * redraws the highlight, and reloads the city wheel for that province.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class ProvinceChangingListener implements OnWheelChangingListener
{
    final LocationPickerDialog owner;
    
    ProvinceChangingListener(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onChanging(WheelView wheel, int oldValue, int newValue)
    {
        if (!owner.provinceScrolling)
        {
            owner.provinceIndex = newValue;
            owner.provinceAdapter.notifyDataChanged();
            owner.refreshCities();
        }
    }
}
