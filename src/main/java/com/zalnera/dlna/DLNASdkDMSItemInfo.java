/*
 * Holds one media server item. toString renders it as a JSON-style object in which every value,
 * including isDirectory, fileSize and fileType, is written as a quoted string, and null fields
 * appear as "null".
 */
package com.zalnera.dlna;

public class DLNASdkDMSItemInfo {
	public String objectId; 
	public String parentObjectId;
	public String titleName; 
	public boolean isDirectory; 
	public long fileSize; 
	public String downloadUrl; 
	public long fileType;
	@Override
	public String toString() {
		String s = "{\"objectId\": " + "\""+objectId+"\"" +","
		+ "\"parentObjectId\": " + "\""+parentObjectId+"\"" +","
		+ "\"titleName\": " + "\""+titleName+"\"" +","
		+ "\"isDirectory\": " + "\""+(isDirectory ? "true" : "false")+"\"" +","
		+ "\"fileSize\": " + "\""+fileSize+"\"" +","
		+ "\"downloadUrl\": " + "\""+downloadUrl+"\"" +","
		+ "\"fileType\": " + "\""+fileType+"\"" +"}";
		return s;
	}
}
