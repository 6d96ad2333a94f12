/*
 * Holds the result and reason fields that both handlers fill. resultCode is boxed, so it stays
 * null when no success element was parsed.
 */
package com.zalnera.p2p;

public class P2PXmlResponse {
	public Integer resultCode;
	public int reasonCode;
	public String reasonMessage;
}
