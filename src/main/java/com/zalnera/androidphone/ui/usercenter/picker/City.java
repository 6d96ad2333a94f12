/*
 * Plain record for one city: its display name and the id of its province, taken from the PID
 * attribute.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

class City
{
    final LocationPickerDialog owner;
    
    String name;
    
    String parentId;
    
    City(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
}
