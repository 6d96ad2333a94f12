package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * sid and version are stored in this class's own fields. Calls made through an AppStoreUpdate
 * reference still reach these overrides.
 */
public class RecommendAppDetail extends AppStoreUpdate {
	private String info;
	
	private ArrayList<String> screenslot;

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * @return the screenslot
	 */
	public ArrayList<String> getScreenslot() {
		return screenslot;
	}

	/**
	 * @param screenslot the screenslot to set
	 */
	public void setScreenslot(ArrayList<String> screenslot) {
		this.screenslot = screenslot;
	}
	
	private String sid;
	/**
	 * @return the sid
	 */
	@Override
	public String getSid() {
		// Returns null until setSid is called on this object.
		return sid;
	}

	/**
	 * @param sid the sid to set
	 */
	@Override
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	private String version;
	/**
	 * @return the version
	 */
	@Override
	public String getVersion() {
		// Returns null until setVersion is called on this object.
		return version;
	}

	/**
	 * @param version the version to set
	 */
	@Override
	public void setVersion(String version) {
		this.version = version;
	}
}
