/*
 * Callback that is passed a message adapter through one update method.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

public interface AdapterUpdateListener {
    void onAdapterUpdated(ActivityMessageAdapter adapter);
}
