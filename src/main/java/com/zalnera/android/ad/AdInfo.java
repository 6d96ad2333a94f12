/*
 * Holds one page ad's fields behind plain getters and setters. Its material and monitor lists are
 * created empty and handed out directly for callers to fill.
 */
package com.zalnera.android.ad;

import java.io.Serializable;
import java.util.ArrayList;

/** One page ad (splash, exit, float, search...): its materials, monitors and settings. */
public class AdInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String close;
	private Extended extended;
	private String pos;
	private String tid;
	private String stat;
	private String time;
	/**
	 * Final and created empty, so this getter never returns null; callers add to the returned list
	 * itself.
	 */
	private final ArrayList<AdMaterial> materialList = new ArrayList<AdMaterial>();
	private final ArrayList<AdMonitor> monitorList = new ArrayList<AdMonitor>();

	/** Whether its material is on the device. */
	public boolean isFileDownSuc;

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public Extended getExtended() {
		return extended;
	}

	public void setExtended(Extended extended) {
		this.extended = extended;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	/** How long it shows, in seconds as text. */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<AdMaterial> getMaterialList() {
		return materialList;
	}

	public ArrayList<AdMonitor> getMonitorList() {
		return monitorList;
	}
}
