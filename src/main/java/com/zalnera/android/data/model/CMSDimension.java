/*
 * Serializable dimension with a string id and title, a defaultTag, a canTagDelete flag kept as a
 * string, and a tag list that starts empty. The string constants give fixed dimension ids and
 * content and order codes, each held as a string and compared by value.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CMSDimension extends BaseModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized dimensions readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -1689255414781616025L;

	public static final String QUICK_ID = "0";
	
	public static final String ID_CATALOG = "1";
	
	public static final String ID_AREA = "2";
	
	public static final String ID_YEAR = "3";
	
	public static final String ID_CONTENT = "4";
	
	public static final String ID_PAY = "6";
	
	public static final String ID_STATUS = "7";
	
	public static final String ID_QUALITY = "8";
	
	public static final String SORT_ID = "-1";
	
	public static final String CONTENT_JIEMU = "0";
	
	public static final String CONTENT_HEJI = "1";
	
	public static final String CONTENT_SHIPIN = "2";
	
	public static final String ORDER_DATE = "1";
	
	public static final String ORDER_RANK = "2";
	
	public static final String ORDER_RATE = "3";
	
	public String id;
	
	public String title;
	
	public String defaultTag;
	
	public String canTagDelete;
	
	public ArrayList<CMSDimension$Tag> tagList = new ArrayList<CMSDimension$Tag>();
	
	@Override
	public String toString() {
		return null;
	}

}
