/*
 * Stream data whose interval and items BoxPlay2 joins into rid-interval-bitrate strings and
 * searches by ft.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxPlay2$Channel$Stream implements Serializable {

	public String interval;

	public String jump;

	public String delay;
	
	public int cft;
	
	public ArrayList<BoxPlay2$Channel$Item> itemList = new ArrayList<BoxPlay2$Channel$Item>();
}
