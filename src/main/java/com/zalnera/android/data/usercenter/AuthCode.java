package com.zalnera.android.data.usercenter;

import android.graphics.Bitmap;

/** A captcha: its picture and the id the answer is sent with. */
public class AuthCode {

    private final String codeId;
    private final Bitmap bitmap;

    public AuthCode(String codeId, Bitmap bitmap) {
        this.codeId = codeId;
        this.bitmap = bitmap;
    }

    public String getCodeId() {
        return codeId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
