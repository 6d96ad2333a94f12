package com.zalnera.androidphone.ui.download;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

/**
 * Makes the thumbnail of one local video off the main thread and keeps it in the adapter's
 * cache. The row gets it only if it still shows that file. When done, the next waiting task of
 * the adapter is started.
 */
class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final LocalListAdapter adapter;
	final String path;
	final DownloadItemViewHolder holder;

	ThumbnailLoadTask(LocalListAdapter adapter, String path, DownloadItemViewHolder holder) {
		this.adapter = adapter;
		this.path = path;
		this.holder = holder;
		holder.slotImage.setTag(path);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (path == null) {
			return null;
		}
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			LocalListAdapter.bitmapCache.put(path, bitmap);
			if (path.equals(holder.slotImage.getTag())) {
				holder.slotImage.setImageBitmap(bitmap);
			}
		}
		adapter.activeLoaders.decrementAndGet();
		ThumbnailLoadTask next = null;
		synchronized (adapter.lock) {
			if (!adapter.pendingLoaders.isEmpty()) {
				next = adapter.pendingLoaders.removeFirst();
			}
		}
		if (next != null) {
			adapter.activeLoaders.incrementAndGet();
			next.execute();
		}
	}
}
