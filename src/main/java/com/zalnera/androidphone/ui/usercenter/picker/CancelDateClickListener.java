/*
 * Click handler that cancels the owning date picker without reporting a date.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class CancelDateClickListener implements View.OnClickListener
{
    final DatePickerDialog owner;
    
    CancelDateClickListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onClick(View v)
    {
        owner.cancel();
    }
}
