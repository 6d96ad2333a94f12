/*
 * Serializable pair of an int type, not checked against the four TYPE_ constants, and a list of
 * StarDetailInfo$StarChannel entries.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import com.zalnera.android.data.model.StarDetailInfo$StarChannel;

import java.io.Serializable;
import java.util.ArrayList;

public class StarPlayInfo implements Serializable
{
	public static final int TYPE_MOVIE = 1;
	public static final int TYPE_SHOW = 2;
	public static final int TYPE_TV = 3;
	public static final int TYPE_CARTOON = 4;
	private static final long serialVersionUID = -3625617899666602370L;
	private int type;
	private ArrayList<StarDetailInfo$StarChannel> channelList;

	public StarPlayInfo()
	{
		// Starts with an empty list, so getChannelList returns non-null until setChannelList
		// stores null.
		this.channelList = new ArrayList();
	}

	public ArrayList<StarDetailInfo$StarChannel> getChannelList()
	{
		return this.channelList;
	}

	public int getType()
	{
		return this.type;
	}

	public void setChannelList(ArrayList<StarDetailInfo$StarChannel> channelList)
	{
		// Keeps the caller's list reference, so later edits to that list show up here.
		this.channelList = channelList;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String toString()
	{
		return "StarPlayInfo [type=" + this.type + ", channelList=" + this.channelList + "]";
	}
}
