/*
 * Joins two ids as sid, an underscore, then vid, the reverse of the parameter order, e.g. vid "v1"
 * and sid "s2" give "s2_v1".
 */
package com.zalnera.androidphone.comment;

public class StringUtil {
	
	public static String joinWithUnderscore(String vid, String sid) {
		return sid + "_" + vid;
	}
}
