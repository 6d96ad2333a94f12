/*
 * Serializable pair of two strings, langcid and langtitle.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$LangItem implements Serializable {
	
	public String langcid;
	public String langtitle;
}
