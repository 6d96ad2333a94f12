package com.ixraren.boxcontroller.coreservice;

import java.net.InetAddress;

/**
 * A box the remote can connect to: its name, address, control port and MAC. index tells apart
 * boxes that share a name (shown as "Box - 2"); 0 means the name is unique.
 */
public class RemoteDevice {
	private String name;
	private final InetAddress address;
	private final int port;
	private final String mac;
	private int index;
	private boolean connected;

	public RemoteDevice(String name, InetAddress address, int port, String mac) {
		this.name = name;
		this.address = address;
		this.port = port;
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InetAddress getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public String getMac() {
		return mac;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * The same box: same MAC when both know one, else the same address and port.
	 */
	public boolean isSameDevice(RemoteDevice other) {
		if (other == null) {
			return false;
		}
		if (mac != null && other.mac != null) {
			return mac.equalsIgnoreCase(other.mac);
		}
		return address != null && address.equals(other.address) && port == other.port;
	}
}
