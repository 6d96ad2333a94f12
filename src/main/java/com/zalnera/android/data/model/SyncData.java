/*
 * Wraps a batch of sync items with server and modify times, token, user, device details, type,
 * etag and boot time.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class SyncData {
	public ArrayList<SyncItem> items = new ArrayList<SyncItem>();
	public long serverTime;
	public long modifyTime;
	public String token;
	public String user;
	public String device;
	public String deviceId;
	// 同步库按用户和类型保存的版本标记
	public String type;
	public String etag;
	public long bootTime;
}
