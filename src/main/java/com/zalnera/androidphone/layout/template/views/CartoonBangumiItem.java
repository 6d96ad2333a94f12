/*
 * Data for one bangumi row, read by CartoonBangumiAdapter; a null label hides the date and episode
 * views.
 */
package com.zalnera.androidphone.layout.template.views;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DsublistItem;

class CartoonBangumiItem{
	public Module$DsublistItem dsublistItem;
	public String label;
	long updateTime;
	int rank;
	public int episodeNumber;
}
