package com.zalnera.androidphone.ui.singtoknown;

/**
 * How a picture the page asked for went: the address of the uploaded picture, a failure, or the
 * user gave up.
 */
public interface PicPickCallback {

    void onCancel();

    void onFail(int errcode, String msg);

    void onSuccess(String url);
}
