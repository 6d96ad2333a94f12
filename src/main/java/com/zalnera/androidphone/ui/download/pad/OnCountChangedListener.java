/*
 * Receives an int from the folder adapter; ButtonStateListener implements it.
 */
package com.zalnera.androidphone.ui.download.pad;

interface OnCountChangedListener {
    void onCountChanged(int count);
}
