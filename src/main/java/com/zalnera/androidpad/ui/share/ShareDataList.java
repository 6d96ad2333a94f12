package com.zalnera.androidpad.ui.share;

import java.util.ArrayList;

/**
 * Friends loaded so far from a platform, page by page: the next page's cursor and number, and
 * whether more pages exist.
 */
public class ShareDataList {

	public final ArrayList<ShareFriend> items = new ArrayList<ShareFriend>();
	/** The same list, under the name the friend screen reads. */
	public final ArrayList<ShareFriend> friends = items;
	public String cursor;
	public int page;
	public boolean hasMore;
	public String keyword;

	/** Appends a loaded page and takes its cursor, page and hasMore. */
	public void append(ShareDataList next) {
		items.addAll(next.items);
		cursor = next.cursor;
		page = next.page;
		hasMore = next.hasMore;
	}
}
