/*
 * Looks up the selected province and city names by provinceIndex and cityIndex and passes them to
 * the owner's listener if one is set. The dialog is dismissed whether or not a listener exists.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
    final LocationPickerDialog owner;
    
    ConfirmClickListener(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onClick(View v)
    {
        if (owner.listener != null)
        {
            owner.listener.onLocationSelected(owner.provinces.get(owner.provinceIndex).name,owner.cities.get(owner.cityIndex).name);
        }
        
        owner.dismiss();
    }
}
