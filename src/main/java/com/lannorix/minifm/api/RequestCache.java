package com.lannorix.minifm.api;

/**
 * A store of GET replies by URL that Caller.doGet reads before going to the network (see
 * Caller.setRequestCache). null or "" means not cached.
 */
public interface RequestCache {
	String get(String url);
}
