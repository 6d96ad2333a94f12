package com.zalnera.androidphone.ui.usercenter.privatemsg;

import java.util.List;

/**
 * The shown callers pass null messages whenever success is false. T is the message type the
 * listing reads (system or activity messages).
 */
public interface MessageCallback<T> {
    void onResult(boolean success, List<T> messages);
}
