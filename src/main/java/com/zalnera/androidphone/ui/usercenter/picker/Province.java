/*
 * Plain record for one province: its display name and its id, taken from the ID attribute.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

class Province
{
    final LocationPickerDialog owner;
    
    String name;
    
    String id;
    
    Province(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
}
