/*
 * Receives unit results, errors, upload replies and the finished log path from the check tasks.
 */
package com.zalnera.androidphone.ui.check;

public interface CheckCallback {

    public void onResult(CheckResult r);

    public void onError(Exception e);

    public void onSuccess(String jsonString);

    public void onFileReady(String logFile);

}
