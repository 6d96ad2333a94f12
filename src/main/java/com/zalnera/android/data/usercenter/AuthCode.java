package com.zalnera.android.data.usercenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalnera.android.data.RegisterHelper;
import com.zalnera.android.data.model.AuthCodeImage;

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

    /** A new captcha from the passport, or null when none could be had. */
    public static AuthCode fetch(Context context) {
        AuthCodeImage image = RegisterHelper.getInstance(context).getAuthCodeImg();
        return image == null ? null : new AuthCode(image.getCode(), image.getBitmap());
    }
}
