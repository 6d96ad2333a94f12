/*
 * Starts a single-movie purchase like DipBuyClickListener, but passes true to buySingleMovie and
 * ignores clicks when there is no price info.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;

class DipBuyWithTitleClickListener implements View.OnClickListener {
    final DipChannelDetailModelV2.DipPriceInfo info;
    final String title;
    final ChannelDetailDipView view;
    final String fallbackTitle;

	DipBuyWithTitleClickListener(ChannelDetailDipView paramChannelDetailView, DipChannelDetailModelV2.DipPriceInfo paramDipPriceInfo, String paramString1, String paramString2) {
		this.view = paramChannelDetailView;
		this.info = paramDipPriceInfo;
		this.title = paramString1;
		this.fallbackTitle = paramString2;
	}

	@Override
	public void onClick(View paramView) {
		// With null price info there is nothing to buy, so no Video is built.
		if (this.info == null)
			return;
		Video localVideo = new Video();
		// An empty title is replaced by fallbackTitle; a null title is passed through unchanged,
		// since "".equals(null) is false.
		if ("".equals(this.title))
			localVideo.setTitle(this.fallbackTitle);
		else
			localVideo.setTitle(this.title);
        this.view.buySingleMovie(this.info, localVideo, true);
	}

}
