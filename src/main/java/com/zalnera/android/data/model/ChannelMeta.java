/*
 * Bundles a channel's id, name, url, logo and description as public fields.
 */
package com.zalnera.android.data.model;

public class ChannelMeta {
	public String id;
	public String name;
	public String url;
	public String logo;//频道图标
	public String description;
}
