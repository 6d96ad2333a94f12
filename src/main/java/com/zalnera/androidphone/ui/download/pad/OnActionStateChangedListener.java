/*
 * Receives the adapter's action-state code, 0 to 3.
 */
package com.zalnera.androidphone.ui.download.pad;

interface OnActionStateChangedListener {
    void onCountChanged(int actionState);
}
