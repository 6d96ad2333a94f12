package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.model.PlayMode;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.AdUtils;

import java.util.ArrayList;

/** Decides which of a set of VAST ads still need their material downloaded. */
public class AdMaterialDownloader {

	/** For the ads of one load (the offline pre-rolls of a downloaded video). */
	public AdMaterialDownloader(ArrayList<VastAdInfo> ads, Context context) {
	}

	/**
	 * Whether the ad's media file (the given one, or its current one when null) must be
	 * downloaded: a picture or video ad whose file is not whole on the device yet.
	 */
	public boolean needsDownload(VastAdInfo info, VastAdInfo.InLine.Creative.Linear.MediaFile file) {
		if (info == null || (info.playMode != PlayMode.IMAGE && info.playMode != PlayMode.VIDEO)) {
			return false;
		}
		VastAdInfo.InLine.Creative.Linear.MediaFile media = file != null ? file : info.currentMediaFile;
		return media != null && !TextUtils.isEmpty(media.getUrl()) && !AdUtils.hadLocalMaterial(media.getUrl(), media.getType());
	}
}
