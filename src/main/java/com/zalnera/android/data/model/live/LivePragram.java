/*
 * One program entry, filled by ProgramPlaylistApi.parseProgramList from a playlist JSON item. That
 * parser never sets isLastInDay or index, and it keeps the times as the raw strings it receives.
 */
package com.zalnera.android.data.model.live;

import com.zalnera.android.data.model.BaseModel;

/**
 * 单个节目
 */
public class LivePragram extends BaseModel {

	public String title;
	public String starttime;
	public String endtime;
	public String channelId;
	public String channelIcon;
	public String channelName;
	public String[] epgCataIds;
	public String[] epgCataNames;
	public boolean isLastInDay;
	public int index;
	

	@Override
	public String toString() {
		return null;
	}

}
