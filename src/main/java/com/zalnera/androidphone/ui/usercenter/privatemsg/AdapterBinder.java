/*
 * Receives the message adapter; called after the first page loads and after a delete.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

public interface AdapterBinder {
    void bindAdapter(SystemMessageAdapter adapter);
}
