/*
 * Callback that receives the province and city names chosen when the location picker is confirmed.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

public abstract interface OnLocationSelectListener
{
    public abstract void onLocationSelected(String province, String city);
}
