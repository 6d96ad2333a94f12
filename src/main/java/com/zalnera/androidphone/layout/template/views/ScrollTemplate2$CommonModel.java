/*
 * Holds one item's id, text, link, image and score, plus the ScrollTemplate2 that owns it.
 */
package com.zalnera.androidphone.layout.template.views;

import com.zalnera.android.data.model.BaseModel;

class ScrollTemplate2$CommonModel extends BaseModel
{
	long id;
	String title;
	String subTitle;
	String target;
	String link;
	String img;
	double score = 0;
	final ScrollTemplate2 template;

	ScrollTemplate2$CommonModel(ScrollTemplate2 owner)
	{
		super();
		template = owner;
	}

	@Override
	public String toString()
	{
		// Always returns an empty string.
		return "";
	}

}
