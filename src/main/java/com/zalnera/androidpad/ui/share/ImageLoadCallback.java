package com.zalnera.androidpad.ui.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.android.util.TaskRunner;

/**
 * An image share, once its picture has loaded: the platform of the picked button posts the
 * content's title and subtitle with the picture's link (without it when the picture could not be
 * had), off the main thread.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {

	private final ShareItem target;

	private final ShareContent content;

	ImageLoadCallback(ShareDialogActivity activity, int id, ShareContent content) {
		this.target = activity.targets.get(id);
		this.content = content;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		post(imageUri);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		post(null);
	}

	private void post(final String link) {
		if (target == null) {
			return;
		}
		TaskRunner.execute(new Runnable() {
			public void run() {
				target.share(content.title + content.subtitle, link);
			}
		});
	}
}
