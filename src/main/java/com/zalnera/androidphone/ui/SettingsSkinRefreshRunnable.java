/*
 * Runnable that makes the skin settings screen rescan for skin files on whichever thread runs it.
 */
package com.zalnera.androidphone.ui;

class SettingsSkinRefreshRunnable implements Runnable {

    final SettingsSkinActivity activity;

    SettingsSkinRefreshRunnable(SettingsSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanSkinFiles();
    }
}
