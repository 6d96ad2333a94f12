/*
 * Pairs a Bitmap with a code string. No constructor sets them, so both stay null until their
 * setters run.
 */
package com.zalnera.android.data.model;

import android.graphics.Bitmap;

public class AuthCodeImage {
    private Bitmap bitmap;
    private String code;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
