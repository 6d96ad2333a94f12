/*
 * Serializable record of four string fields, each null until set.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$Drag$Sgm implements Serializable {
	
	public String no;
	
	public String dur;
	
	public String hl;
	
	public String fs;
}
