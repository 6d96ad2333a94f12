package com.zalnera.android.data.model.node;

/**
 * base node object
 * 
 */
public class NodeBase {
	/**
	 * Both fields are public and start null. Subclasses add their own fields.
	 */
	public String name;
	public String value;
}
