package com.zalnera.androidphone.ui.search;

/**
 * Callers in this package pass 1-based page and position; the live callers always pass page 1.
 */
public interface VideoClickListener {
	
	/**
	 * invoked when some video item is clicked
	 * @param videoType video type, 0 on demand, 1 for live
	 * @param isVirtual whether is virtual channel
	 * @param vid media ID
	 * @param sectionName video title
	 * @param section page number, starts from <b>1</b>
	 * @param position the order number within the page, starts from <b>1</b>
	 * @param complexType item complex type
	 * @param isSeries whether is series
	 */
	void onVideoClick(int videoType, int isVirtual, long vid, String sectionName, 
			int section, int position, int complexType, boolean isSeries);
	
}
