package com.zalnera.androidpad.ui.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.android.data.model.LogoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Logo image whose updates are always posted to the UI thread. It must live inside an Activity.
 */
public class PlayerLogo extends AsyncImageView {

	LogoInfo logoInfo;

	public PlayerLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
	
	public void setLogoInfo(LogoInfo logo) {
		((Activity) getContext()).runOnUiThread(new LogoUpdateTask(this, logo));
	}

	/**
	 * The play info of a new play: the play info carries no logo, so the old logo goes until the
	 * new one is set; none (a reset) hides it.
	 */
	public void setBoxPlay(VideoItem boxPlay) {
		setLogoInfo(null);
	}


	@Override
	public void onImageLoaded(final String key, final Bitmap v) {
		// Results for a URL other than the current one are stale and dropped, as are results
		// arriving before any logo info is set.
		if (logoInfo != null && !TextUtils.isEmpty(key) && key.equals(getUrl())) {
			// A failed load, given as a null bitmap, leaves the current image as it is.
			if (v != null) {
				((Activity) getContext()).runOnUiThread(new LogoBitmapTask(this, v));
			}

		}
	}

	@Override
	public void onLoadingComplete(final String key, final View view, final Bitmap bitmap) {
		super.onLoadingComplete(key, view, bitmap);
		onImageLoaded(key, bitmap);
	}
	
}
