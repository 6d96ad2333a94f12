/*
 * Describes one time mark; BoxPlay2.getStartTime and getEndTime pick marks whose type equals "1"
 * or "2".
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$Channel$Point$Item implements Serializable {
	
	public static final String START_TYPE = "1";
	
	public static final String END_TYPE = "2";
	
	public String type;
	
	public int time;

	public String title;
}
