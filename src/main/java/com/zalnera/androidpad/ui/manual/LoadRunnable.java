package com.zalnera.androidpad.ui.manual;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.Device;
import com.zalnera.androidpad.module.init.ModuleInitializer;

/**
 * Asks whether the maker of this device offers a page after the manual (its picture); if so the
 * manual ends on that page instead of closing.
 */
class LoadRunnable implements Runnable {

	private final UserManualAcitiviy activity;

	LoadRunnable(UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Device device = DataProvider.getMerchantDevice(activity.getApplicationContext());
		if (device == null || TextUtils.isEmpty(device.image)) {
			return;
		}
		ModuleInitializer.init(activity);
		final Bitmap picture = ImageLoader.getInstance().loadImageSync(device.image);
		if (picture == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.device = device;
				activity.imageView.setImageBitmap(picture);
				activity.hasMoreSteps = true;
			}
		});
	}
}
