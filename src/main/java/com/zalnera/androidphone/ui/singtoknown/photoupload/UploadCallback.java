/*
 * Receives how an upload ended: cancelled, the returned photo URL, or an error code with a
 * message.
 */
package com.zalnera.androidphone.ui.singtoknown.photoupload;

public interface UploadCallback {
    void onCancelled();
    void onSuccess(String photo_url);
    void onError(int errorCode, String errInfo);
}
