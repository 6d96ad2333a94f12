package com.ixraren.boxcontroller.coreservice;

import java.net.InetAddress;

/**
 * A box that answered a discovery broadcast (see DiscoveryTask.handlePacket).
 */
public class DiscoveredDevice extends RemoteDevice {
	public DiscoveredDevice(String name, InetAddress address, int port, String mac) {
		super(name, address, port, mac);
	}
}
