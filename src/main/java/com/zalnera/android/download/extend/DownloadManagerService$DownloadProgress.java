package com.zalnera.android.download.extend;

/** A download's progress as its thread reports it to the service: bytes done of total, and speed. */
public class DownloadManagerService$DownloadProgress {

	public final int id;
	public final float speed;
	public final float current;
	public final float total;
	/** Paused because the network turned to mobile. */
	public final boolean pauseWhenMobile;

	public DownloadManagerService$DownloadProgress(int id, float speed, float current, float total,
			boolean pauseWhenMobile) {
		this.id = id;
		this.speed = speed;
		this.current = current;
		this.total = total;
		this.pauseWhenMobile = pauseWhenMobile;
	}
}
