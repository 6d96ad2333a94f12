package com.zalnera.androidpad.ui.videoplayer.layout;

import java.util.Comparator;

/**
 * Orders the picker's years ("2013") and months ("07") by their number, earliest first.
 */
class YearMonthComparator implements Comparator<String> {

	YearMonthComparator(PlayerSelectView view) {
	}

	@Override
	public int compare(String a, String b) {
		try {
			return Integer.valueOf(Integer.parseInt(a)).compareTo(Integer.parseInt(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
