/*
 * Serializable description of one channel. BoxPlay2 reads channelType "3" or "4" to choose between
 * fileInfo and streamInfo, and scans points for start and end times.
 */
package com.zalnera.android.data.model;

public class BoxPlay2$Channel implements java.io.Serializable {
	
	/**
	 * Throws NullPointerException for a null channel; true only when sourceType is 38.
	 */
	public static boolean isSpecialType(BoxPlay2$Channel channel) {
		
		return 38==channel.sourceType;
	}

	public String name;

	public String label;
	
	public String note;

	public String code;

	public String url;

	public int status;

	public String channelType;

	public String mark;

	public String description;

	public int sourceType;
	
	public int bitrateLevel;
	
	public long updateTime=0;

	/**
	 * 点播文件信息
	 */
	public BoxPlay2$Channel$File fileInfo;

	/**
	 * 直播信息
	 */
	public BoxPlay2$Channel$Stream streamInfo;

	public BoxPlay2$Channel$Point points;
}
