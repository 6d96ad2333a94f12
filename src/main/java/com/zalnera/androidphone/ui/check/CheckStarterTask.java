/*
 * Runnable that builds a ModuleChecker from its context, play item and callback and starts it, so
 * the report is submitted inside the queued task rather than on the caller's thread.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;

import com.zalnera.android.data.model.PlayInfo;

final class CheckStarterTask implements Runnable {
    final Context context;
    final ResultCallback callback;
    final PlayInfo item;

    CheckStarterTask(Context context, PlayInfo item, ResultCallback callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }

    public void run() {
        new ModuleChecker(context, item, callback).start();
    }


}
