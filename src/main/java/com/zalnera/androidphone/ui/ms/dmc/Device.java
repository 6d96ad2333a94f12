package com.zalnera.androidphone.ui.ms.dmc;

import java.io.Serializable;

/**
 * A device found on the local network: a DLNA media server, a renderer (RenderDevice) or a
 * remote-download box, told apart by type (11 renderer, 12 media server, 13 remote box, as the
 * receivers and lists use it). Serializable, so a renderer can go to the player as an extra.
 */
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uuid;

	public String name;

	/** The device's logo URL, when it sent one. */
	public String image;

	public int type;

	public Device() {
	}

	public Device(String uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public Device(String uuid, String name, String image) {
		this(uuid, name);
		this.image = image;
	}
}
