/*
 * Single-method callback that CloudTipsListener invokes when an HTTP request fails.
 */
package com.zalnera.android.data.handler;

public interface CloudTipsCallback {

    public void onError();
}
