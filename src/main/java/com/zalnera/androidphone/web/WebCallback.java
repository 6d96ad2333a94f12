/*
 * Reports a native call's result: a success value, an error code and message, or a cancel.
 */
package com.zalnera.androidphone.web;

public interface WebCallback {

    public void onSuccess(String jsonValue);

    public void onError(int errCode, String errMsg);

    public void onCancel();
}
