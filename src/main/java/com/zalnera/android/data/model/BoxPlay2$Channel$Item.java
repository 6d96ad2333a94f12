/*
 * Serializable record of one playable channel entry; BoxPlay2 picks entries by matching their ft
 * field.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$Channel$Item implements Serializable {

	public String rid;

	public int width;

	public int height;

	public int vip;
	
	public int watch;
	
	/**
	 * 比特率
	 */
	public String bitrate;
	
	public int ft;
}
