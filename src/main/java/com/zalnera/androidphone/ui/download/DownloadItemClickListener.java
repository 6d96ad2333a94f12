/*
 * Opens the video player for a tapped row of a downloads cursor. The row is parsed into a
 * DownloadInfo, and the player starts only if the file named in mFileName is still on disk.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

import java.io.File;

/**
 * A tap on a finished download plays its file; a file that is gone only shows a toast.
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;
	private final Cursor cursor;

	DownloadItemClickListener(Context context, Cursor cursor) {
		this.context = context;
		this.cursor = cursor;
	}

	/**
	 * The whole DownloadInfo goes to the player under "videoPlayer_DownloadInfo", and "view_from"
	 * is set to -1.
	 */
	final void startVideoActivity(DownloadInfo info) {
		Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_DownloadInfo", info);
		intent.putExtra("view_from", -1);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cursor is moved to the tapped position before it is parsed. A null cursor, or a
		// position it can't reach, ignores the tap with no toast.
		if (cursor == null || !cursor.moveToPosition(position)) {
			return;
		}
		DownloadInfo info = DownloadHelper.parseCursorToDownloadInfo(cursor);
		if (info == null || info.mFileName == null || !new File(info.mFileName).exists()) {
			Toast.makeText(context, R.string.download_file_notexist, Toast.LENGTH_SHORT).show();
			return;
		}
		startVideoActivity(info);
	}
}
