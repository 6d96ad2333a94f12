/*
 * Plain holder for a titled, typed list of GoodsItem entries with beginTime and endTime values.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import java.util.List;

public class DetailSection {
	public String title;
	public int type;
	public long beginTime;
	public long endTime;
	public List<GoodsItem> items;
}
