/*
 * Contract for a view that binds a recommend item into a container, can reset and show itself, and
 * reports when play starts and stops.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.view.ViewGroup;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;

public interface RecommendItemView {

	void bindItem(RecommendResult$RecommendItem item, ViewGroup container, int size, boolean autoPlayIfPossible);

	void reset();

	void show();

	void setOnPlayStop(PlayStopListener playStopListener);

}
