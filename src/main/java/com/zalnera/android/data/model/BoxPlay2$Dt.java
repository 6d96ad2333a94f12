/*
 * Per-ft server data; BoxPlay2 selects one by ft and reads sh, port, st, k and bwt to build URLs.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$Dt implements Serializable {
	
	public int ft;
	
	public String sh;
	
	public String bwt;
	
	public String port;
	
	public String k;
	
	public String st;
	
	public String bh;
	
}
