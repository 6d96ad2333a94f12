/*
 * Checks by a blocking lookup whether a host resolves; null, empty or failing names give false.
 */
package com.zalnera.android.util;

import java.net.InetAddress;

/** Whether a host name resolves. */
public class DnsTest {

	public boolean testDNS(String host) {
		if (host == null || host.length() == 0) return false;
		try {
			return InetAddress.getByName(host) != null;
		} catch (Exception e) {
			return false;
		}
	}
}
