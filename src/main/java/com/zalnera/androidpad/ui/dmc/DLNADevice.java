package com.zalnera.androidpad.ui.dmc;

import java.io.Serializable;

/**
 * A renderer the DLNA controller service found: its id and name, whether it is there, and what
 * its capabilities say (set from the device's capability list).
 */
public class DLNADevice implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String name;

	public boolean connected;

	/** It can play what the session sends (a plain renderer, or one with a network). */
	public boolean playable;

	/** It takes the encoded play addresses itself. */
	public boolean ppvod;

	/** It is the app's own player and polls live positions itself. */
	public boolean zalnera;

	/** Its device type (a DMCConfig type), or null when its capabilities name none. */
	public String deviceType;

	public DLNADevice(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
