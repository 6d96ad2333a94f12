/*
 * Callback contract that is handed a message adapter once it is ready.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

public interface AdapterReadyListener {
    void onAdapterReady(SystemMessageAdapter adaper);
}
