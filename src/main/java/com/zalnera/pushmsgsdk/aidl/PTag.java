package com.zalnera.pushmsgsdk.aidl;

/** A push tag: a name the push service groups devices under. */
public class PTag {
	public final String name;

	public PTag(String name) {
		this.name = name;
	}
}
