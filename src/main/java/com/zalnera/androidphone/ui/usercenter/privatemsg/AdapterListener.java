/*
 * Receives the message adapter after a page loads or messages are removed.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

public interface AdapterListener {
    void onAdapterBound(ActivityMessageAdapter adapter);
}
