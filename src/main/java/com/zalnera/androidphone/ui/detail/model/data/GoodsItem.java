package com.zalnera.androidphone.ui.detail.model.data;

/**
 * One goods entry of a detail page's shop section, as GoodsLoader reads it from the goods reply.
 * type is the entry's content type: 1 a product keyed by sku and shop that shows its price, 2 an
 * entry that shows its label, 4 a banner.
 */
public class GoodsItem {
	public String imageUrl;
	public String title;
	public String label;
	public int type;
	public String shopId;
	public String skuId;
	public String link;
	/** Opened when link is empty. */
	public String backupLink;
	public double price;
	public int sort;
	/** Set once the entry's show event has been reported, so a rebind does not report it again. */
	public boolean reported;
}
