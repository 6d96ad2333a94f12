package com.zalnera.androidphone.ui.share;

import java.util.ArrayList;

/**
 * One page of a platform's friend list, or of a search in it by keyword. A page that comes back
 * full means another may follow.
 */
public class FriendPage {

	public final ArrayList<AtUserItem> friends = new ArrayList<AtUserItem>();

	public String keyword;

	/** The last page read, 0 before the first. */
	public int page;

	public boolean hasMore;

	/** False when the request failed; the page then holds no friends. */
	public boolean success;
}
