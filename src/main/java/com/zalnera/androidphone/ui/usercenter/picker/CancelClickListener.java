/*
 * Click handler that cancels the owning location picker without reporting a selection.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final LocationPickerDialog owner;
    
    CancelClickListener(LocationPickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onClick(View v)
    {
        owner.cancel();
    }
}
