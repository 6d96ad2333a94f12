/*
 * Receives parade loading results: the list on success, or a failure code.
 */
package com.zalnera.androidphone.ui.live.loader;

import com.zalnera.android.data.model.LiveParade;

import java.util.List;

public interface StationContentListener {
	void onParadeLoaded(List<LiveParade> result);
	void onParadeFailed(int code);
}
