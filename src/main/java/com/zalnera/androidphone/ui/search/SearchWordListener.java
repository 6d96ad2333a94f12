package com.zalnera.androidphone.ui.search;

/**
 * The listener for search word view. 
 *
 */
public interface SearchWordListener {
	
	/**
	 * called when a word is clicked on a search word view.
	 * 
	 * @param word the clicked word
	 */
	void onWordClick(String word);

	/**
	 * called when a word is deleted on a search word view.
	 * 
	 * @param word the deleted word
	 */
	void onWordDelete(String word);
}
