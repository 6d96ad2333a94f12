package com.zalnera.androidphone.ui.search;

/**
 * This listener is listening for the operations on tips item. 
 * 
 */
public interface OnTipsSelectListener {
	
	/**
	 * This method is called when a tips selected.
	 * 
	 * @param position the selected position
	 */
	void onTipsSelected(int position);
}
