/*
 * Starts, resumes or pauses the download for one row of the video list. If the row already has a
 * download record, its control state decides whether the shared download manager resumes or pauses
 * it. If not, a new task is built from the browsed item and the owning device. In every case the
 * adapter is then asked to redraw.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

class DmpDownloadClickListener implements View.OnClickListener{
	final DmpVideoListAdapter adapter;
	final DownloadInfo info;
	final DmpVideoItemHolder holder;
	final DLNASdkDMSItemInfo item;

	DmpDownloadClickListener(DmpVideoListAdapter adapter,DownloadInfo info,DmpVideoItemHolder holder,DLNASdkDMSItemInfo item) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(info!=null){
			// States 0, 2, 4 and 6 resume and state 1 pauses; any other control value changes
			// nothing but the redraw below.
			switch (info.mControl) {
			case 0:
			case 2:
			case 4:
			case 6:
				DownloadManager.getInstance(adapter.context).resumeTask(info.mId);
				break;
			case 1:
				DownloadManager.getInstance(adapter.context).pauseTask(info.mId,true);
				break;
			}
		}else{
			// Resets the bar so the row shows no earlier progress before the new task reports any.
			holder.progressBar.setProgress(0);
			DownloadInfo dInfo = new DownloadInfo();
			dInfo.mUri = item.downloadUrl;
			// The channel fields record which device and which object id the task was created
			// from.
			dInfo.channelType = adapter.device.uuid;
			dInfo.channelName = item.objectId;
			dInfo.mTitle = item.titleName;
			dInfo.mHint = item.titleName;
			dInfo.mMimeType = "video/dmp";
			DownloadManager.getInstance(adapter.context).addTask(dInfo,null);
		}
		adapter.notifyDataSetChanged();
	}

}
