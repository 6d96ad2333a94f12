/*
 * Bottom sheet with three actions for a new avatar: take a photo, pick one from the gallery, or
 * cancel. createView inflates the layout, wires the buttons to listener classes and slides the
 * inner panel up. A tap on the root view dismisses the sheet too. Camera and gallery requests are
 * started on the hosting Activity, which receives the images. getAvatarFile gives the path the
 * camera writes to.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.io.File;

public class PhotoPickDialog extends BasePickerDialog
{
    public PhotoPickDialog(Context context)
    {
        super(context);
    }

    /**
     * Assigned in createView during the base constructor. Having no initializer keeps those values
     * from being reset by the field initialization that follows.
     */
    View photoLayout;

    View root;

    /**
     * Builds the avatar path in the image directory. needCrop picks the crop variant, so false
     * gives avator_upload.jpg and true gives avator_upload_crop.jpg.
     */
    public static File getAvatarFile(boolean needCrop)
    {
        String directory = DirectoryManager.getImageDir();
        return new File(directory + "/avator_upload" + (needCrop ? "_crop" : "") + ".jpg");
    }

    @Override
    protected View createView(Context context)
    {
        root = LayoutInflater.from(context).inflate(R.layout.photo_pick_way_layout, null);
        photoLayout = root.findViewById(R.id.photo_pick_layout);
        root.setOnClickListener(new CancelPhotoClickListener(this));
        root.findViewById(R.id.cancel).setOnClickListener(new CancelPhotoClickListener(this));
        root.findViewById(R.id.take_photo).setOnClickListener(new TakePhotoClickListener(this, context));
        root.findViewById(R.id.select_photo).setOnClickListener(new SelectPhotoClickListener(this));
        // Slide the panel up from below its own height
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300L);
        // Starts at inflation time, inside the constructor. The 300 ms slide uses an
        // accelerate-then-decelerate curve.
        photoLayout.startAnimation(animation);
        return root;
    }
    
    /**
     * Requires context to be an Activity, because the result returns to it. A failed cast or a
     * failure to start the picker is caught and logged.
     */
    protected void openGallery()
    {
        try
        {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The hosting activity handles the result of request 3074
            ((Activity)context).startActivityForResult(i, 3074);
        }
        catch (Exception e)
        {
            LogUtils.error("" + e);
        }
    }
}
