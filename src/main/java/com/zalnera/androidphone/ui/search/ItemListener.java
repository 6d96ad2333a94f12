package com.zalnera.androidphone.ui.search;

public interface ItemListener {
	
	/**
	 * Notified after the item set has changed.
	 */
	public void onItemsChanged();

}
