/*
 * Cancellation flag that LogCollectTask checks before each unit; once set it stays set.
 */
package com.zalnera.androidphone.ui.check;

public class CancelToken {
    boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }
}
