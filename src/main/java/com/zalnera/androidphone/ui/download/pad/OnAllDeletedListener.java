/*
 * Fired after selected downloads are deleted and the list reloaded.
 */
package com.zalnera.androidphone.ui.download.pad;

interface OnAllDeletedListener {
    void onAllDeleted();
}
