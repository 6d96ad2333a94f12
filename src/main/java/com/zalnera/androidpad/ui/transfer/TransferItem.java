package com.zalnera.androidpad.ui.transfer;

/** A video on this device that can be sent: title, length (ms), size, its file (path) and data path. */
public class TransferItem {
	String title;
	int duration;
	String dataPath;
	long size;
	String path;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getFilePath() {
		return path;
	}

	public void setFilePath(String filePath) {
		this.path = filePath;
	}
}
