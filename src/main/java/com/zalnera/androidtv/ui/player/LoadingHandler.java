package com.zalnera.androidtv.ui.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * The loading overlay's handler: a page began loading (0), so its logo is fetched off the main
 * thread; the logo came (MSG_LOGO, obj the bitmap) and shows beside the page.
 */
final class LoadingHandler extends Handler {
	static final int MSG_LOGO = 1;

	private final TVMediaLoading view;

	LoadingHandler(TVMediaLoading view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_LOGO) {
			view.logoBitmap = (Bitmap) msg.obj;
			if (view.logoView != null) {
				view.logoView.setImageBitmap(view.logoBitmap);
			}
			return;
		}
		if (view.logoBitmap == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap logo = view.fetchBitmap();
					if (logo != null) {
						obtainMessage(MSG_LOGO, logo).sendToTarget();
					}
				}
			}, "tv-loading-logo").start();
		}
	}
}
