package com.zalnera.androidphone.ui.usercenter.privatemsg;

import java.util.List;

/**
 * The shown callers pass null messages whenever success is false.
 */
public interface MessageCallback {
    void onResult(boolean success, List<com.zalnera.android.data.message.MessageItem> messages);
}
