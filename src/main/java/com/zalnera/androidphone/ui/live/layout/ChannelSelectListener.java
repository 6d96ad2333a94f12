/*
 * Callback through which the station-type panel reports the catalog id of the entry that was
 * tapped.
 */
package com.zalnera.androidphone.ui.live.layout;

public interface ChannelSelectListener {
	void onStationTypeClick(long id);
}
