package com.zalnera.android.download.extend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/** A synchronized map that also hands out its keys in ascending order. */
public class SortedHashTable<K extends Comparable<K>, V> {

	private final Hashtable<K, V> map = new Hashtable<K, V>();

	public synchronized V get(K key) {
		return key == null ? null : map.get(key);
	}

	public synchronized V put(K key, V value) {
		return map.put(key, value);
	}

	public synchronized V remove(K key) {
		return key == null ? null : map.remove(key);
	}

	public synchronized void clear() {
		map.clear();
	}

	/** A copy of the keys, smallest first. */
	public synchronized ArrayList<K> getKeys() {
		ArrayList<K> keys = new ArrayList<K>(map.keySet());
		Collections.sort(keys);
		return keys;
	}
}
