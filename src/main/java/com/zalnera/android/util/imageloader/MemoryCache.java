package com.zalnera.android.util.imageloader;

import android.util.LruCache;

/** Keeps up to maxSize values in memory, dropping the least recently used first. */
public class MemoryCache<K, V> extends LruCache<K, V> {

	public MemoryCache(int maxSize) {
		super(maxSize);
	}
}
