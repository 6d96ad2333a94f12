package com.zalnera.android.download.provider;

import android.content.Context;

import com.zalnera.android.data.model.BoxPlay2;

/**
 * The stream SDK as the video downloads use it: it builds a video's play link (the BoxPlay2 of
 * its streams) for a download, and closes what it opened for it. The app hands its implementation
 * to {@link DownloadThread#streamSdkManager} through DownloadManager.setConfig.
 */
public interface IStreamSdkManager {

	/** Hears the play link once it is built. */
	interface IOnBoxPlayUpdateListener {
		void onBoxPlayUpdate(BoxPlay2 boxPlay);
	}

	void buildVodPlayLinkForDownload(Context context, DownloadInfo downloadInfo, IOnBoxPlayUpdateListener listener);

	void closeStreamSDKForDownload(long channelId);
}
