/*
 * Serializable content record pairing a parade entry with its live video, plus date, icon and cid
 * strings for display.
 */
package com.zalnera.androidphone.ui.live.data;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade;

public class ParadeData extends BaseContentData{
	private static final long serialVersionUID = -2947265059463013030L;
	public LiveParade.Parade parade;
	public LiveVideo liveVideo;
	public String date;
	public String icon;
	public String cid;
	
}
