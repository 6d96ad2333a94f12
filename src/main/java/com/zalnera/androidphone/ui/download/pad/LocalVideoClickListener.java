/*
 * Handles taps on a local video card and its check box. In edit mode it flips the video's entry in
 * the adapter's selection and reports the new count and whether everything is selected. Outside
 * edit mode it plays the file if it still exists. It starts VideoPlayerFragmentActivity directly,
 * or goes through the popup's playUrl with a PlayVideoCallback when a popup is set.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

class LocalVideoClickListener implements View.OnClickListener{

	final LocalVideoAdapter adapter;

	long videoId;
	String path;
	private LocalVideoViewHolder holder;
	private DMCRenderListPopup popup;

	public LocalVideoClickListener(LocalVideoAdapter adapter, long videoId, String path, LocalVideoViewHolder holder) {
		this.adapter = adapter;
		this.videoId = videoId;
		this.path = path;
		this.holder = holder;
	}

	/**
	 * The intent data is the raw file path parsed as a URI. The VR extra is added only on the "vr"
	 * release channel and for paths containing /Movies/vr2d360.
	 */
	final void playVideo(String path, long videoId) {
		Intent intent = new Intent(adapter.context, VideoPlayerFragmentActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		if ("vr".equals(DataService.getReleaseChannel()) && path.contains("/Movies/vr2d360")) {
			intent.putExtra("extra_is_vr_video", true);
		}
		intent.setData(Uri.parse(path));
		intent.putExtra("local_video_id", videoId);
		intent.putExtra("view_from", -1);
		adapter.context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (adapter.editMode) {
			// Toggling follows the map rather than the check box, and the check box is then set to
			// match.
			if (adapter.selectedPaths.containsKey(videoId)) {
				holder.checkBox.setChecked(false);
				adapter.selectedPaths.remove(videoId);
			} else {
				holder.checkBox.setChecked(true);
				adapter.selectedPaths.put(videoId, path);
			}
			if (adapter.selectionListener != null) {
				adapter.selectionListener.onSelectionChanged(adapter.getSelectedCount(), adapter.isAllSelected());
			}
		} else {
			// A file removed since the cursor was read shows a toast instead of starting playback.
			if(!new File(path).exists()) {
				Toast.makeText(adapter.context, R.string.download_file_notexist, Toast.LENGTH_SHORT).show();
				return;
			}

			// 点击播放视频
			if (popup == null) {
				playVideo(path, videoId);
			} else {
				popup.playUrl(path, -1, new PlayVideoCallback(this));
			}
		}
	}
}
