/*
 * Shows a logo described by BoxPlay2 on top of the player. showLogo records whether one was given
 * and a force-show flag, then posts LogoUpdateTask to the UI thread. When the loader delivers a
 * bitmap for the current URL while boxPlay is set, LogoLayoutTask is posted. The cast requires
 * that the view's Context be an Activity.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;

public class PlayerLogo extends AsyncImageView {

	public PlayerLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	BoxPlay2 boxPlay ;

	private boolean logoShown = false;
	
	boolean forceShow = false;
	/**
	 * 更新logo
	 * 
	 * @param bp
	 * @param visible
	 */
	public void showLogo(BoxPlay2 bp, boolean visible) {
		// Logs the previous shown state, before the update below.
		LogUtils.error("adLogo, 显示examplevideo的logo"+logoShown);
		logoShown = bp == null ? false : true;
		this.forceShow = visible;
		((Activity) getContext()).runOnUiThread(new LogoUpdateTask(this, bp));
	}
	
	/**
	 * 返回logo是否显示
	 * @return
	 */
	public boolean isLogoShown(){
		return this.logoShown;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		// Drops loads for a URL other than the current one, such as a late callback for an earlier
		// logo.
		if (boxPlay == null || TextUtils.isEmpty(url) || !url.equals(getUrl())) 
			return;
		if (url != null && bitmap != null) {
			((Activity) getContext()).runOnUiThread(new LogoLayoutTask(this,
					bitmap));
		}
	}

	@Override
	public void onLoadingComplete(String uri, View view, final Bitmap loadedImage) {
		super.onLoadingComplete(uri, view, loadedImage);
		onImageLoaded(uri, loadedImage);
	}

	/**
	 * Same as showLogo without forcing it visible.
	 */
	public void setBoxPlay(BoxPlay2 bp){
		showLogo(bp, false);
	}
	
	LogoSizeListener onShowListener = null;
	public void setOnShowListener(LogoSizeListener lst) {
		onShowListener = lst;
	}

}
