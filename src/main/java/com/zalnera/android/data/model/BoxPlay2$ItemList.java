/*
 * Serializable id and value entry whose three fields default to empty strings; BoxPlay2.getVRType
 * looks entries up by id.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$ItemList implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id="";
	public String intValue="";
	public String value="";
	@Override
	public String toString() {
		return "ItemList [id=" + id + ", intValue=" + intValue
				+ ", value=" + value + "]";
	}
}
