package com.zalnera.android.download.provider;

/** One download notification the notifier keeps track of (the notifier holds a list of them). */
public class DownloadNotification$NotificationItem {
}
