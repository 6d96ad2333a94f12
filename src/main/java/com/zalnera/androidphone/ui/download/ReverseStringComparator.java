/*
 * Sorts objects as strings in descending natural order by swapping the operands of compareTo;
 * non-String arguments throw ClassCastException and null ones NullPointerException.
 */
package com.zalnera.androidphone.ui.download;

import java.util.Comparator;

class ReverseStringComparator implements Comparator{
	final DownloadSeriesSelectActivity activity;

	ReverseStringComparator(DownloadSeriesSelectActivity activity) {
		this.activity = activity;
	}
	
	public int reverseCompare(String aStr, String bStr) {
        return bStr.compareTo(aStr);
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return reverseCompare((String) lhs, (String) rhs);
	}
	
}
