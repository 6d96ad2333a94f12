/*
 * Serializable content record holding a date string and a live video, with a showTitle flag.
 */
package com.zalnera.androidphone.ui.live.data;

import com.zalnera.android.data.model.LiveList.LiveVideo;

public class TitleAndDateData extends BaseContentData{
	private static final long serialVersionUID = -8585828932594687329L;
	public String date;
	public LiveVideo liveVideo;
	public boolean showTitle;
}
