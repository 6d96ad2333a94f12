/*
 * Callback for OAuth results and per-platform share outcomes with numeric result codes.
 */
package com.zalnera.androidphone.ui.share;

public interface ShareListener {
    public void onOAuthResult(int resultCode, String url);

    public void onShareResult(int platform, int resultCode, String result);
}
