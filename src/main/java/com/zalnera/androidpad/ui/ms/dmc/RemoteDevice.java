package com.zalnera.androidpad.ui.ms.dmc;

import java.io.Serializable;

/**
 * A device found on the network: its uuid (also its id), name and logo, and what kind it is
 * (deviceType 11 renderer, 12 media server, 13 remote-control client, 14 transfer peer).
 */
public class RemoteDevice implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uuid;
	public String id;
	public String name;
	public String logoUrl;
	public int deviceType;

	public RemoteDevice(String uuid, String name) {
		this(uuid, name, null);
	}

	public RemoteDevice(String uuid, String name, String logoUrl) {
		this.uuid = uuid;
		this.id = uuid;
		this.name = name;
		this.logoUrl = logoUrl;
	}
}
