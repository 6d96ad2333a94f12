/*
 * Plain record of one skin row, as built by SkinDownloader's query.
 */
package com.zalnera.androidphone.skin;

public class SkinInfo {
	
	public long installTime;
	public long installSucTime;
	public String remark;
	public String hint;
	public String uri;
	public String filePath;
}
