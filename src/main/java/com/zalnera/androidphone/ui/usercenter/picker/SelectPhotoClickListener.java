/*
 * Starts the gallery pick through the owner, then dismisses the sheet.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class SelectPhotoClickListener implements View.OnClickListener
{
    final PhotoPickDialog owner;
    
    SelectPhotoClickListener(PhotoPickDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        owner.openGallery();
        owner.dismiss();
    }
    
}
