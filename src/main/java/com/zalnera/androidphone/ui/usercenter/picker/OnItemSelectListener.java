/*
 * Callback contract for a picked item, given as its text and its position in the list.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

public abstract interface OnItemSelectListener
{
    public abstract void onItemSelected(String selectedItem, int selectedIndex);
}
