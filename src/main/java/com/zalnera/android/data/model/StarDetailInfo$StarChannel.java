/*
 * Serializable record of one work listed for a star; every field is a public string.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class StarDetailInfo$StarChannel implements Serializable {
	
	public static final long serialVersionUID = 1L;

	public String title;
	public String vid;
	public String coverPic;
	public String vt;
	public String bkType;

}
