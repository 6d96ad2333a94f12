package com.zalnera.androidpad.ui.download;

/** A screen's hook into its running-downloads list, kept by DownloadingListAdapter.setCallback. */
public interface DownloadingAdapterCallback {
}
