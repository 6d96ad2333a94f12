/*
 * Callback invoked right after an episode download is submitted.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

public interface DownloadStartListener {
	
    void onDownloadStarted();
    
}
