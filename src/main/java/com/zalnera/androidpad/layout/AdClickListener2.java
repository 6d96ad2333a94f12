package com.zalnera.androidpad.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.ad.AdData;
import com.zalnera.android.ad.AdItem;
import com.zalnera.android.ad.AdLoader;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.FirstActivity;
import com.zalnera.androidpad.ui.ad.AdWebActivity;

import java.net.URLDecoder;

/**
 * A tap on the start screen's ad picture: when the ad's link leads to a web page (its "ln="
 * target is an http address) the ad's page opens over the start screen, which then waits for it
 * (upgradeChecked) instead of going on; any other link opens nothing.
 */
class AdClickListener2 implements View.OnClickListener {

	private final FirstAdView adView;

	AdClickListener2(FirstAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		if (!(adView.context instanceof FirstActivity)) {
			return;
		}
		FirstActivity activity = (FirstActivity) adView.context;
		try {
			AdData ad = AdLoader.getInstance(adView.context).getAd(adView.adFileName);
			AdItem item = ad == null || ad.getItems().isEmpty() ? null : ad.getItems().get(0);
			String link = item == null ? null : item.getLink();
			if (link == null || !link.contains("ln=")) {
				return;
			}
			String target = URLDecoder.decode(link.split("ln=")[1], "UTF-8").trim();
			if (target.startsWith("http://") || target.startsWith("https://")) {
				activity.upgradeChecked = true;
				Intent intent = new Intent(activity, AdWebActivity.class);
				intent.putExtra("link", link);
				activity.startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
}
