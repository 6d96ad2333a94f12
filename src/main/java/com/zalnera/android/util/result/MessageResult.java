package com.zalnera.android.util.result;

/** The reply to a message-count request: how many new messages the user has. */
public class MessageResult {

	private int count;

	public int getCount() {
		return count;
	}
}
