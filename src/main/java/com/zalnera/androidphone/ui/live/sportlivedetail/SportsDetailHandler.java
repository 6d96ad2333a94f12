/*
 * Runs on the thread that owns it and applies the results of SportsDetailLoader to the activity.
 * Code 1000 carries a loaded SportsDetailProcessor, 1001 follows a failed request, and 1002
 * follows a missing network connection.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;

import java.lang.ref.WeakReference;

class SportsDetailHandler extends Handler  {
    /**
     * A weak reference, so a queued message does not keep a closed activity alive; once the
     * activity is collected, every message is dropped.
     */
    private WeakReference<SportsDetailActivity> ref;

    public SportsDetailHandler(SportsDetailActivity activity) {
        ref = new WeakReference<SportsDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SportsDetailActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
        case 1000:
            SportsDetailProcessor processor = (SportsDetailProcessor) msg.obj;
            activity.bindProcessor(processor);
            // The countdown starts only for an event that has not begun yet; a live or finished
            // event just gets its data bound.
            if (processor.getStatus() == SportsStatus.STATUS_BEFORE) {
                activity.startCountdownTask();
            }
            break;
        case 1001:
            activity.releaseDialogHelper();
            break;
        case 1002:
            activity.initResultHelper();
            break;
        }
    }
}
