package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * The download core's alert on a mobile network: the phone app asks the user with its download
 * confirm dialog, which runs l to go on or l2 to hold off.
 */
public class DownloadConfig implements IDownloadListener.IDownloadAlertListener {

	@Override
	public void onAlert(Context context, DialogInterface.OnClickListener l, DialogInterface.OnClickListener l2, boolean show) {
		DownloadDialogs.showDownloadConfirm(context, l, l2, show);
	}
}
