package com.zalnera.android.ad.common.model;

import java.util.ArrayList;
import java.util.List;

/** A pad player ad: its state, where taps lead, its monitors and the ad server's tracking text. */
public class AdInfo {
	public AdState state = AdState.IDLE;
	public List<AdClickItem> clickItems = new ArrayList<AdClickItem>();
	public List<AdTrackItem> trackItems = new ArrayList<AdTrackItem>();
	public String trackingInfo;
}
