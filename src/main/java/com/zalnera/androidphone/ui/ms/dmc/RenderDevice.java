package com.zalnera.androidphone.ui.ms.dmc;

/**
 * These defaults hold until a caps reply arrives: network playback is assumed, PPVOD and ZALNERA
 * are not, and deviceType is "11".
 */
public class RenderDevice extends Device {
	public boolean supportPPVOD = false;
	public boolean supportZALNERA = false;
	public boolean supportNETWORK = true;
	public String deviceType = "11";
	
	public RenderDevice() {
		super();
	}
	
	public RenderDevice(String id, String name) {
		super(id, name);
	}
	
	public RenderDevice(String id, String name, String image) {
		super(id, name, image);
	}
}
