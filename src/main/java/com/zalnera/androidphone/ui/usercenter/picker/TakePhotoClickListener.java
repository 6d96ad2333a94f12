/*
 * Dismisses the sheet and asks a camera app to save a photo to the non-crop avatar file. The
 * capture is started from the stored context, which must be an Activity.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class TakePhotoClickListener implements View.OnClickListener
{
    final PhotoPickDialog dialog;
    final Context context;
    
    TakePhotoClickListener(PhotoPickDialog dialog, Context c)
    {
        this.dialog = dialog;
        this.context = c;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File camerafile = PhotoPickDialog.getAvatarFile(false);
        // Deleting any earlier capture means the file exists afterwards only if the camera writes
        // a new one.
        if (camerafile.exists())
        {
            camerafile.delete();
        }

        // The output extra gives the camera a file URI to write the full-size image to.
        intent.putExtra("output", Uri.fromFile(camerafile));
        Activity activity = (Activity)context;
        // Any failure to launch the capture, such as having no camera app, is swallowed.
        try
        {
            // The hosting activity handles the result of request 3076
            activity.startActivityForResult(intent, 3076);
        }
        catch (Throwable throwable)
        {
        }
    }
}
