/*
 * Click handler that dismisses the owning photo picker; it is attached both to the cancel button
 * and to the whole root view.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class CancelPhotoClickListener implements View.OnClickListener
{
    final PhotoPickDialog owner;
    
    CancelPhotoClickListener(PhotoPickDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View p0)
    {
        owner.dismiss();
    }
}
