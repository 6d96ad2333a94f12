/*
 * Queues a CheckStarterTask on the ThreadPool; the task builds a ModuleChecker for the play item
 * and starts it.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;

import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.util.ThreadPool;

public class CheckStarter {

    public static void launch(Context context, PlayInfo item, ResultCallback callback) {
        ThreadPool.add(new CheckStarterTask(context, item, callback));
    }

}
