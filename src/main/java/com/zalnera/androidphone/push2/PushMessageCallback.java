/*
 * Receives payloads for a subscribed tag; primary subscribers get DANME_LIVE, fallback ones null.
 */
package com.zalnera.androidphone.push2;

public interface PushMessageCallback {

    void onMessage(PPTVPushManager.TYPE type, String message);

}
