/*
 * Makes a mini-kind video thumbnail off the UI thread and sets it on the row's image view when it
 * is ready.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

/** Makes a video's thumbnail in the background and shows it, unless the row now shows another video. */
class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private final String path;
	private final ImageView imageView;

	ThumbnailLoadTask(String path, ImageView imageView, Context context) {
		this.path = path;
		this.imageView = imageView;
		// The path is tagged at construction. If the row is reused and re-tagged with another
		// video's path, this task's late result is then rejected.
		imageView.setTag(path);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap, where no frame could be made, leaves the view's current image.
		if (bitmap != null && path.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
