/*
 * Loads one video's micro thumbnail off the UI thread, falling back to a bundled placeholder
 * image, caches it under the path and sets it on the holder's cover. When it finishes, it lowers
 * the adapter's running count and starts the most recently queued task, so queued loads run newest
 * first.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.zalnera.androidpad.R;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {

	final LocalVideoAdapter adapter;

	private String path;
	private LocalVideoViewHolder holder;

	public ThumbnailLoadTask(LocalVideoAdapter adapter, String path, LocalVideoViewHolder holder) {
		this.adapter = adapter;
		this.path = path;
		this.holder = holder;
	}

	/**
	 * 这个方法应该是异步执行的
	 */
	protected Bitmap loadThumbnail(Void... voids) {
		// Returns null when no frame can be taken from the file, which leads to the placeholder
		// below.
		Bitmap b = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
		if (b == null) {
			// default bg
			b = BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.cover_bg_loading_small);
		}

		// The placeholder is cached too, so later binds of this path reuse it without another
		// attempt.
		LocalVideoAdapter.thumbnailCache.put(path, b);
		return b;
	}

	protected void onThumbnailLoaded(Bitmap bitmap) {

		if (bitmap != null) {
			// 设置Thumb图
			holder.cover.setImageBitmap(bitmap);
		}

		// When a queued task takes the freed slot, this decrement and the increment below leave
		// the count unchanged.
		adapter.loadingCount.getAndDecrement();

		if (adapter.pendingTasks.size() > 0) {
			final ThumbnailLoadTask task;
			synchronized (adapter.lock) {
				task = adapter.pendingTasks.getLast();
				adapter.pendingTasks.removeLast();
			}

			adapter.loadingCount.getAndIncrement();
			task.execute();
		}
	}

	@Override
	protected Bitmap doInBackground(Void... voids) {
		return loadThumbnail(voids);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		onThumbnailLoaded(bitmap);
	}
}
