package com.zalnera.android.util.imageloader;

import java.io.File;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.android.util.LogUtils;

/**
 * An ImageView that shows a picture given by its URL, loaded and cached through the universal image
 * loader. A default picture (a resource id) shows while loading and when the URL is empty or fails.
 */
public class AsyncImageView extends ImageView {

	/** True while the device is on a mobile (metered) network. */
	public static boolean mobileNetwork;

	public final Context context;

	/** A picture is in (shown in view): the listener of the load hears it. Subclasses add to it. */
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		if (loadingCompleteListener != null) loadingCompleteListener.onResult(true, view);
	}

	/** A hook for subclasses that act on a picture once it is in (the view itself does nothing). */
	public void onImageLoaded(String url, Bitmap bitmap) {
	}

	/** The URL last asked for. */
	public String imageUrl;

	/** When set, no pictures load over a mobile network. */
	public static boolean saveTrafficMode;

	/** Hears the result of the load running now. */
	public OnLoadingCompleteListener loadingCompleteListener;

	private static final int DEFAULT_CORNER_PX = 8;
	private static final int CIRCLE_CORNER_PX = 10000;
	private static final int DEFAULT_FADE_MILLIS = 300;

	public AsyncImageView(Context context) {
		super(context);
		this.context = context;
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/** Starts the shared loader with its defaults, once. */
	static ImageLoader loader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}

	public static void setMobileNetwork(boolean mobile) {
		mobileNetwork = mobile;
	}

	/** Takes the network state as {@link ConnectivityManager}'s active network info reports it. */
	public static void setNetworkState(NetworkInfo info) {
		mobileNetwork = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The cached file of a picture, or null when it is not on disk. */
	public static File getLocalBitmapFile(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return null;
		}
		DiskCache cache = loader(context).getDiskCache();
		File file = cache == null ? null : cache.get(url);
		return file != null && file.exists() ? file : null;
	}

	/** Loads a picture into the caches without showing it; the listener hears how it went. */
	public static void downloadBitmap(Context context, String url, ImageLoadingListener listener) {
		if (context == null || TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onLoadingFailed(url, null, null);
			}
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		loader(context).loadImage(url, options, listener == null ? new SimpleImageLoadingListener() : listener);
	}

	private DisplayImageOptions.Builder options(int defaultResId) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (defaultResId > 0) {
			b.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
		}
		return b;
	}

	private void load(String url, DisplayImageOptions options, final OnLoadingCompleteListener listener) {
		imageUrl = url;
		loadingCompleteListener = listener;
		if (saveTrafficMode && mobileNetwork) {
			// no pictures over a metered network: the default shows
			if (options.shouldShowImageForEmptyUri()) {
				setImageDrawable(options.getImageForEmptyUri(getResources()));
			}
			if (listener != null) listener.onResult(false, this);
			return;
		}
		try {
			loader(getContext()).displayImage(url, this, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					AsyncImageView.this.onLoadingComplete(imageUri, view, loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (listener != null) listener.onResult(false, view);
				}
			});
		} catch (Exception e) {
			LogUtils.error("image load error: " + e, e);
		}
	}

	/** The URL last asked for. */
	public String getUrl() {
		return imageUrl;
	}

	public void setImageUrl(String url) {
		setImageUrl(url, -1);
	}

	public void setImageUrl(String url, int defaultResId) {
		setImageUrl(url, defaultResId, null);
	}

	/** The same as {@link #setImageUrl(String, int)}. */
	public void loadImageUrl(String url, int defaultResId) {
		setImageUrl(url, defaultResId);
	}

	/**
	 * Shows the picture with rounded corners (radius in pixels), a loading picture while it comes
	 * and a default one when it fails; fadeMillis &gt; 0 fades it in.
	 */
	public void setFlexibleRoundedImage(String url, int failResId, int loadingResId, int cornerRadius, int fadeMillis) {
		final int fade = fadeMillis;
		DisplayImageOptions.Builder b = options(failResId).displayer(new RoundedBitmapDisplayer(cornerRadius) {
			@Override
			public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
				super.display(bitmap, imageAware, loadedFrom);
				if (fade > 0) FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), fade);
			}
		});
		if (loadingResId > 0) b.showImageOnLoading(loadingResId);
		load(url, b.build(), null);
	}

	/** Loads the picture, showing the loading picture while it comes and the default one when it fails. */
	public void setImageUrl(String url, int defaultResId, int loadingResId) {
		DisplayImageOptions.Builder b = options(defaultResId);
		if (loadingResId > 0) b.showImageOnLoading(loadingResId);
		load(url, b.build(), null);
	}

	/** Loads the picture; the listener hears whether it showed. */
	public void setImageUrl(String url, int defaultResId, OnLoadingCompleteListener listener) {
		load(url, options(defaultResId).build(), listener);
	}

	/** Loads the picture with the given options, or the defaults for null. */
	public void setImageUrl(DisplayImageOptions options, String url) {
		setImageUrl(options, url, -1);
	}

	public void setImageUrl(DisplayImageOptions options, String url, int defaultResId) {
		load(url, options != null ? options : options(defaultResId).build(), loadingCompleteListener);
	}

	/** Shows the picture cut to a circle. */
	public void setCircleImageUrl(String url) {
		setCircleImageUrl(url, -1);
	}

	public void setCircleImageUrl(String url, int defaultResId) {
		// Corners wider than half the picture meet: the canvas clamps them into a circle.
		load(url, options(defaultResId).displayer(new RoundedBitmapDisplayer(CIRCLE_CORNER_PX)).build(), null);
	}

	/** Shows the picture with rounded corners (radius in pixels). */
	public void setRoundCornerImageUrl(String url) {
		setRoundCornerImageUrl(url, -1);
	}

	public void setRoundCornerImageUrl(String url, int defaultResId) {
		setRoundCornerImageUrl(url, defaultResId, DEFAULT_CORNER_PX, null);
	}

	public void setRoundCornerImageUrl(String url, int defaultResId, int cornerRadius) {
		setRoundCornerImageUrl(url, defaultResId, cornerRadius, null);
	}

	public void setRoundCornerImageUrl(String url, int defaultResId, int cornerRadius, OnLoadingCompleteListener listener) {
		load(url, options(defaultResId).displayer(new RoundedBitmapDisplayer(cornerRadius)).build(), listener);
	}

	/** Shows the picture fading in. */
	public void setFadeInImageUrl(String url, int defaultResId) {
		setFadeInImageUrl(url, DEFAULT_FADE_MILLIS, defaultResId);
	}

	/** Shows the picture fading in over the given milliseconds. */
	public void setFadeInImageUrl(String url, int fadeMillis, int defaultResId) {
		load(url, options(defaultResId).displayer(new FadeInBitmapDisplayer(fadeMillis)).build(), null);
	}

	/** Hears whether a picture asked for showed. */
	public interface OnLoadingCompleteListener {
		void onResult(boolean result, View view);
	}
}
