package com.zalnera.android.download.extend;

/** The download service's binder: it hands out the service's download interface. */
public interface IDownloadBinder {
	IDownloadInterface getService();
}
