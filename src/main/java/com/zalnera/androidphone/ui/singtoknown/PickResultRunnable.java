/*
 * Carries one upload outcome onto the screen's thread. run first hides the activity's progress
 * through onUploadDone, then reports to the page's callback. result picks the callback method;
 * code matters only for failures, and text is the picture address on success or the error message
 * on failure.
 */
package com.zalnera.androidphone.ui.singtoknown;

/**
 * One upload answer, told to the page's callback on the screen's thread.
 */
class PickResultRunnable implements Runnable {

    static final int SUCCESS = 0;
    static final int FAILED = 1;
    /**
     * Any value other than SUCCESS or FAILED ends in onCancel.
     */
    static final int CANCELLED = 2;

    final PickUploadCallback owner;
    final int result;
    final int code;
    final String text;

    PickResultRunnable(PickUploadCallback owner, int result, int code, String text) {
        this.owner = owner;
        this.result = result;
        this.code = code;
        this.text = text;
    }

    @Override
    public void run() {
        // The progress is hidden before the callback runs, whatever the outcome.
        owner.activity.onUploadDone();
        if (result == SUCCESS) {
            owner.callback.onSuccess(text);
        } else if (result == FAILED) {
            owner.callback.onFail(code, text);
        } else {
            owner.callback.onCancel();
        }
    }
}
