package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads a page ad slot (start page, exit, float, search...) got from the ad server, in the
 * server's order: the slot shows the first one that has a material.
 */
public class PageAdQueue {

	private final ArrayList<AdInfo> ads = new ArrayList<AdInfo>();

	public PageAdQueue(List<AdInfo> adList) {
		if (adList != null) {
			for (AdInfo info : adList) {
				if (info != null) {
					ads.add(info);
				}
			}
		}
	}

	/** The ad the slot shows: the first with a material; null when none has one. */
	public AdInfo getCurrentAd() {
		for (AdInfo info : ads) {
			if (!info.getMaterialList().isEmpty()) {
				return info;
			}
		}
		return null;
	}

	/** The ad to show while its material is not on the device yet; null once it is (or with no ad). */
	public AdInfo getPendingAd() {
		AdInfo info = getCurrentAd();
		return info != null && !info.isFileDownSuc ? info : null;
	}

	/** The current ad's monitor URLs for an event ("start", "end" or "click"). */
	public List<String> getMonitorUrls(String eventType) {
		List<String> urls = new ArrayList<String>();
		AdInfo info = getCurrentAd();
		if (info == null || eventType == null) {
			return urls;
		}
		for (AdMonitor monitor : info.getMonitorList()) {
			String url = null;
			if ("start".equals(eventType)) {
				url = monitor.start;
			} else if ("end".equals(eventType)) {
				url = monitor.end;
			} else if ("click".equals(eventType)) {
				url = monitor.click;
			}
			if (!TextUtils.isEmpty(url)) {
				urls.add(url);
			}
		}
		return urls;
	}
}
