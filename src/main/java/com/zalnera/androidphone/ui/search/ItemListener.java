package com.zalnera.androidphone.ui.search;

public interface ItemListener {
	
	/**
	 * The list asks for its next items (its "more" row, or a retry).
	 */
	public void onLoadMore();

}
