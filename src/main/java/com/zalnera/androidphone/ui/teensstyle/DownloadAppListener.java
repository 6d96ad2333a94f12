/*
 * Receives which of DownloadAppDialog's two buttons was clicked, as a confirm or a cancel.
 */
package com.zalnera.androidphone.ui.teensstyle;

public interface DownloadAppListener {

    void onConfirm();
    
    void onCancel();

}
