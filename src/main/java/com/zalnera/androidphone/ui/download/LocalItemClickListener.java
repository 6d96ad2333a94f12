/*
 * Plays a local video when its row is tapped: the cursor row at the tapped position gives a file
 * path and media id, a missing file only shows a toast, and otherwise the video goes to the in-app
 * player or, when a render popup is set, to that popup.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

public class LocalItemClickListener implements AdapterView.OnItemClickListener{
	private final Context context;
	private final int dataColumn;
	private final int idColumn;
	private final Cursor cursor;
	/**
	 * Stays null unless a caller sets it; while it is null, play always opens the local player.
	 */
	public DMCRenderListPopup renderPopup;
	/**
	 * Column indexes are resolved once here, so the cursor must hold the data and id columns or
	 * getColumnIndexOrThrow throws.
	 */
	public LocalItemClickListener(Context context, Cursor cursor){
		this.context = context;
		this.cursor = cursor;
		dataColumn = this.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		idColumn = this.cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
	}
	
	private void playFromCursor(Context context, Cursor cursor){
		 
		String uri = cursor.getString(dataColumn);
		long video_id = cursor.getLong(idColumn);
		if (!new File(uri).exists()) {
			Toast.makeText(context, R.string.download_file_notexist,
					Toast.LENGTH_SHORT).show();
			return;
		}
		play(uri, video_id);
	}

	final void startVideoActivity(String uri, long video_id) {
		Intent intent = new Intent(context,
				VideoPlayerFragmentActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		//vr版直接播放vr库的本地下载文件，加参数来标识是vr视频
		if ("vr".equals(DataService.getReleaseChannel()) && uri.contains("/Movies/vr2d360")){
			intent.putExtra("extra_is_vr_video", true);
		}
		intent.setData(Uri.parse(uri));
		intent.putExtra("local_video_id", video_id);
		intent.putExtra("view_from", -1);
		context.startActivity(intent);
	}

	public void play(final String uri, final long video_id) {
		if (renderPopup == null) {
			startVideoActivity(uri, video_id);
		} else {
			// LocalRenderCallback keeps this listener, the path and the id for the popup to call
			// back with.
			renderPopup.playUrl(uri, -1, new LocalRenderCallback(this, uri, video_id));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position is used directly as the cursor row, so the list must show this same
		// cursor in the same order.
		cursor.moveToPosition(position);
		playFromCursor(context, cursor);
		
	}

}
