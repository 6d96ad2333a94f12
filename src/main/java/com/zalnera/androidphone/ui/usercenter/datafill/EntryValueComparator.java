/*
 * Orders Map.Entry objects by value from highest to lowest by comparing the second entry's value
 * against the first; sortByValueDesc sorts its entry lists with it.
 */
package com.zalnera.androidphone.ui.usercenter.datafill;

import java.util.Comparator;
import java.util.Map.Entry;

/** 按值倒序比较 Map.Entry */
final class EntryValueComparator implements Comparator<Object> {
	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((Entry<?, ?>) o1, (Entry<?, ?>) o2);
	}

	@SuppressWarnings("unchecked")
	public int compareEntries(Entry<?, ?> entry1, Entry<?, ?> entry2) {
		return ((Comparable<Object>) entry2.getValue()).compareTo(entry1
				.getValue());
	}
}
