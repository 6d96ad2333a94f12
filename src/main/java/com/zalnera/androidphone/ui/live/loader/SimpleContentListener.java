/*
 * Receives program list results: a batch of videos, or a finish without videos. Each reports
 * whether more pages exist and whether it starts a fresh list.
 */
package com.zalnera.androidphone.ui.live.loader;

import com.zalnera.android.data.model.jsondata.NewLiveList.NewVideo;

import java.util.List;

public interface SimpleContentListener {
	void onVideosLoaded(List<NewVideo> additions, boolean hasNext, boolean refresh);
	void onLoadFinished(boolean hasNext, boolean refresh);
}
