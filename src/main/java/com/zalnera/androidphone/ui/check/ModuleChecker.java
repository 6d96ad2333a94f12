/*
 * Submits a feedback report for a play item. If the submission returns anything other than -1, it
 * tells the callback true and runs five check units with FeedbackUploadListener as their listener.
 * A result of -1 reports false and runs no checks.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;

import com.zalnera.android.data.handler.FeedbackReporter;
import com.zalnera.android.data.model.PlayInfo;

class ModuleChecker {
    CheckCallback listener;
    CheckManager manager;
    ResultCallback callback;
    PlayInfo channel;
    /**
     * Starts at -1, the same value start treats as a failed submission.
     */
    int result = -1;

    public ModuleChecker(Context context, PlayInfo item, ResultCallback callback) {
        this.listener = new FeedbackUploadListener(this);
        this.manager = CheckManager.getInstance(context);
        this.callback = callback;
        this.channel = item;
    }

    private void runUnitChecks() {
        CheckManager$Unit[] units = {CheckManager$Unit.UNIT_COMMON, CheckManager$Unit.UNIT_SERVER_RECOMMEND, CheckManager$Unit.UNIT_SERVER_LIST, CheckManager$Unit.UNIT_PLAYER, CheckManager$Unit.UNIT_SDK};
        // The token is kept nowhere else, so nothing here can cancel these checks.
        CancelToken token = new CancelToken();
        this.manager.runChecks(units, this.listener, token);
    }

    public void start() {
        FeedbackReporter reporter = new FeedbackReporter(this.channel);
        this.result = reporter.submit();
        if (this.result == -1) {
            if (this.callback != null) {
                this.callback.onResult(false);
            }
        } else {
            if (this.callback != null) {
                this.callback.onResult(true);
            }
            runUnitChecks();
        }
    }

}
