/*
 * Starts an asynchronous risk check by queueing a RiskCheckTask. The call returns at once, and
 * results arrive through the callback on the UI thread.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;

import com.zalnera.android.util.ThreadPool;

public class RiskController {

    public static enum Page {
        Login, Register
    }

    public static void checkRisk(Context context, Page page, String account, RiskCallback callback) {
        ThreadPool.add(new RiskCheckTask(page, context, account, callback));
    }

}
