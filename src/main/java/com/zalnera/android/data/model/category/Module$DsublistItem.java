/*
 * A child entry in a list item's sublist, with title, image, link, a typed corner icon and an
 * overlap tag.
 */
package com.zalnera.android.data.model.category;

public class Module$DsublistItem extends BaseItemModel{		
	public String hot;
	public String img;
	public String subtitle;
	public String title;
	public String link;
	public String target;
	public CornerIcon cornericon;
	public CategoryTag overlap;
}
