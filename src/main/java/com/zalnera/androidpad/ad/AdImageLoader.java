package com.zalnera.androidpad.ad;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnera.android.ad.AdData;
import com.zalnera.android.ad.AdItem;
import com.zalnera.android.ad.AdLoader;
import com.zalnera.android.util.AdImageCache;
import com.zalnera.androidpad.layout.AdView;
import com.zalnera.androidpad.layout.AdView$SendMonitorRequest;

/**
 * Loads the picture of an ad view's slot off the main thread; once it shows, the impression
 * monitor is pinged and the view's handler hears IMAGE_READY, or IMAGE_FAILED when the slot has
 * no ad or its picture cannot be had.
 */
public class AdImageLoader {

	public static final int IMAGE_READY = 9001;

	public static final int IMAGE_FAILED = 9002;

	private final AdView adView;

	private final Context context;

	private final Handler handler;

	public AdImageLoader(AdView adView, Context context, Handler handler) {
		this.adView = adView;
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	public void load(final ImageView image, final String monitorUrl, final String clickUrl) {
		new Thread("AdImageLoader") {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap();
				if (bitmap == null) {
					handler.sendEmptyMessage(IMAGE_FAILED);
					return;
				}
				image.post(new Runnable() {
					@Override
					public void run() {
						image.setImageBitmap(bitmap);
						if (!TextUtils.isEmpty(clickUrl)) {
							image.setTag(clickUrl);
						}
					}
				});
				AdView$SendMonitorRequest.sendMonitors(context, monitorUrl, "1");
				handler.sendEmptyMessage(IMAGE_READY);
			}
		}.start();
	}

	private Bitmap loadBitmap() {
		AdData data = AdLoader.getInstance(context).getAd(adView.getAdFileName());
		if (data == null) {
			return null;
		}
		ArrayList<AdItem> items = data.getItems();
		if (items == null || items.isEmpty() || items.get(0) == null) {
			return null;
		}
		String url = items.get(0).getImageUrl();
		return TextUtils.isEmpty(url) ? null : AdImageCache.getBitmap(context, url);
	}
}
