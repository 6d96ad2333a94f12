/*
 * Builds a DownloadTask from the view's channel data and one episode's id and title, and hands it
 * to DownloadController off the main thread. Back on the UI thread, the episode's checkbox and the
 * toast both follow whether a Uri came back.
 */
package com.zalnera.androidpad.ui.download;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

/** Queues the download of the holder's episode of the view's video; the tick shows the result. */
class LoadTask extends AsyncTask<ItemHolder, Void, Uri> {

	private final DownloadSelectView view;
	private ItemHolder holder;

	LoadTask(DownloadSelectView view) {
		this.view = view;
	}

	@Override
	protected Uri doInBackground(ItemHolder... holders) {
		// Only the first holder is used; it is kept in the field so onPostExecute can reach its
		// checkbox.
		holder = holders[0];
		DMCEvent episode = holder.item;
		DownloadTask task = new DownloadTask();
		task.channelId = view.data.getChannelId();
		task.channelName = view.data.getChannelName();
		task.channelImageUrl = view.data.getChannelImageUrl();
		task.imageUrl = view.data.getImageUrl();
		task.videoId = episode.getVid();
		task.videoName = episode.getTitle();
		// The channel name and episode title are joined by one space, e.g. "News" and "Ep 3" give
		// "News Ep 3".
		task.title = view.data.getChannelName() + " " + episode.getTitle();
		task.mimeType = "video/mp4";
		return DownloadController.addTask(view.context, task);
	}

	@Override
	protected void onPostExecute(Uri uri) {
		holder.checkBox.setChecked(uri != null);
		Toast.makeText(view.context, uri != null ? R.string.download_added : R.string.download_failed,
				Toast.LENGTH_SHORT).show();
	}
}
