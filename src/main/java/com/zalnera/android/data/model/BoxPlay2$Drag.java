/*
 * Groups Drag$Sgm entries under one int ft, starting with an empty list.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxPlay2$Drag implements Serializable {
	
	public int ft;
	
	public ArrayList<BoxPlay2$Drag$Sgm> sgmList = new ArrayList<BoxPlay2$Drag$Sgm>();
}
