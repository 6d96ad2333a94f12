/*
 * Receives feature videos from FeatureLoader, or notice that none were found.
 */
package com.zalnera.androidphone.ui.detail.support;

import com.zalnera.android.data.model.VideoEx;

import java.util.ArrayList;

public interface FeatureCallback {
	void onFeatureLoaded(ArrayList<VideoEx> videoList);
	void onFeatureEmpty();
}
