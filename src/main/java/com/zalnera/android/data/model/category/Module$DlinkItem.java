/*
 * A plain link entry with id, title, link, icon and target strings.
 */
package com.zalnera.android.data.model.category;

public class Module$DlinkItem extends BaseItemModel{
	public String id;
	public String title;
	public String link;
	public String icon;
	public String target;
}
