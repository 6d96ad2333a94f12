package com.zalnera.android.download.extend;

/**
 * Draws a download's notification in place of the default one; the download service calls it on
 * each progress step of the task it is set for.
 */
public abstract class BaseNotificationHandler {

	/** Shows or updates the notification; the id of the notification, or 0 for none. */
	public abstract int makeNotification();
}
