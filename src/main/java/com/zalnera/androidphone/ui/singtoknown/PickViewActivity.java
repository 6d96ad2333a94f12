package com.zalnera.androidphone.ui.singtoknown;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.BasePickViewActivity;
import com.zalnera.androidphone.ui.singtoknown.photoupload.PhotoUploader;

import java.io.File;

/**
 * A screen that lets its web page ask for a picture: the user takes or picks one, it is cropped
 * to the size asked for and uploaded for the page's product, and the page hears its address.
 */
public class PickViewActivity extends BasePickViewActivity {

    private final PhotoUploader uploader = new PhotoUploader();

    private PicPickCallback pickCallback;

    private String pickProd;

    /**
     * Asks the user for a picture for prod (cropped to width x height when both are given); the
     * callback hears the uploaded picture's address.
     */
    public void pickPic(String prod, int width, int height, PicPickCallback callback) {
        this.pickProd = prod;
        this.pickCallback = callback;
        if (width > 0 && height > 0) {
            setCropWidth(width);
            setCropHeight(height);
        }
        showPickDialog();
    }

    @Override
    protected void onImageCropped(File imageFile) {
        if (pickCallback == null) {
            setProgressVisible(View.GONE);
            return;
        }
        setProgressVisible(View.VISIBLE);
        uploader.upload(this, pickProd, imageFile, new PickUploadCallback(this, pickCallback));
        pickCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture or crop screen was left without a picture: the page hears so.
        if ((requestCode == 3074 || requestCode == 3075 || requestCode == 3076)
                && resultCode != Activity.RESULT_OK && pickCallback != null) {
            PicPickCallback callback = pickCallback;
            pickCallback = null;
            callback.onCancel();
        }
    }

    /** The upload's answer, on the screen's thread. */
    void onUploadDone() {
        setProgressVisible(View.GONE);
    }
}
