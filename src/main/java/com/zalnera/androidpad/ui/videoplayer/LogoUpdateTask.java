package com.zalnera.androidpad.ui.videoplayer;

import android.view.View;

import com.zalnera.android.data.model.LogoInfo;

/**
 * Binds the logo of what plays: the old logo is hidden first, so it never stays up when the new
 * programme has none; the picture then loads (LogoBitmapTask shows it).
 */
class LogoUpdateTask implements Runnable {

	private final PlayerLogo logo;

	private final LogoInfo info;

	LogoUpdateTask(PlayerLogo logo, LogoInfo info) {
		this.logo = logo;
		this.info = info;
	}

	@Override
	public void run() {
		logo.setVisibility(View.INVISIBLE);
		logo.logoInfo = info;
		logo.setImageUrl(info == null ? null : info.url);
	}
}
