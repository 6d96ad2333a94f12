/*
 * Fetches the detail model for one episode, passing its vid as a string. It posts the model to the
 * view's handler with what 0, where DownloadHandler adds it to dipModels. A null result posts
 * nothing.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.androidphone.ui.detail.logic.DipDetailRepository;

class FetchModelTask implements Runnable {
	final VideoEx video;
	final DramaSerialsDownloadView view;
	
	FetchModelTask(DramaSerialsDownloadView onVideoDownload, VideoEx video) {
		this.view = onVideoDownload;
		this.video = video;
	}
	
	@Override
	public void run() {
		DipDetailRepository repo = new DipDetailRepository();
		DipChannelDetailModel dataModel = repo.getDipChannelDetail2(view.getContext(), "" + this.video.getVid());
		if (dataModel != null) {
			view.handler.sendMessage(view.handler.obtainMessage(0, dataModel));
		}
	}
}
