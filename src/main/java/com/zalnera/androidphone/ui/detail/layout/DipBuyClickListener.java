/*
 * Builds a Video whose title is the given title, or the second string when that title is empty,
 * and hands it with the stored price info to the view's buySingleMovie with the flag false.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;

class DipBuyClickListener implements View.OnClickListener {
	final String title;
	final String re;
	final DipChannelDetailModelV2.DipPriceInfo info;
	final ChannelDetailDipView view;

	DipBuyClickListener(ChannelDetailDipView paramChannelDetailView, String paramString1, String paramString2, DipChannelDetailModelV2.DipPriceInfo paramDipPriceInfo)
    {
        this.view = paramChannelDetailView;
		this.title = paramString1;
		this.re = paramString2;
		this.info = paramDipPriceInfo;
	}

	@Override
	public void onClick(View paramView) {
		Video localVideo = new Video();
		// Only an empty string takes the fallback; a null title is not equal to "", so null is set
		// as the title.
		if ("".equals(this.title))
			localVideo.setTitle(this.re);
		else
			localVideo.setTitle(this.title);
		this.view.buySingleMovie(this.info, localVideo, false);
	}

}
