/*
 * Serializable tag that can nest further tags through subTags, which stays null unless assigned.
 * The three-argument constructor sets id, title and param and leaves position and dimensionId
 * null. The string constants give fixed ids and titles for marker tags, so they must be compared
 * with equals.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CMSDimension$Tag implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized tags readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 4710016410042070436L;
	
	public static final String RECOMMEND_ID = "-1";
	
	public static final String ID_ALL = "0";
	
	public static final String TAG_ALL = "全部";
	
	public static final String TAG_RECOMMEN = "精选";
	
	public static final String ID_TRIBE_LOGIN = "login";
	
	public static final String ID_TRIBE_RECOMMEND = "recommendation";
	
	public String id;
	
	public String title;
	
	public String param;
	
	public String position;
	
	public String dimensionId;
	
	public ArrayList<CMSDimension$Tag> subTags;
	
	public CMSDimension$Tag() {}
	
	public CMSDimension$Tag(String id,String title,String param) {
		this.id=id;
		this.title=title;
		this.param=param;
	}
}
