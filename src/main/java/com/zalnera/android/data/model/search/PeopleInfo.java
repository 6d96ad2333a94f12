/*
 * Serializable holder of five public, unchecked strings for one person: photo, name, information,
 * work and gender.
 */
package com.zalnera.android.data.model.search;

import java.io.Serializable;

public class PeopleInfo implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	public String photo;
	public String name;
	public String information;
	public String work;
	public String gender;

}
