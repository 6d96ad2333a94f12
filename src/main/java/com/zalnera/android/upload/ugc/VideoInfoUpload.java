package com.zalnera.android.upload.ugc;

/** Whether an upload, once its file is sent, also sends the video's title and details. */
class VideoInfoUpload {
	static volatile boolean enabled = true;
}
