package com.zalnera.android.ad.vast.bip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import android.content.Context;

import com.zalnera.android.ad.vast.AdMonitorSender;

/**
 * An ad statistics record (the "bip" log): who played which ad position where, sent as the query
 * of one GET. The subclasses add their own fields. A record is cloned before its error fields are
 * set, so a shared one keeps its common fields only.
 */
public abstract class BaseBipLog implements Cloneable {

	static final String BIP_URL = "http://bip.ad-delivery.example/adlog";

	private String adUid;
	private String vvid;
	private String platform;
	private String positionId;
	private String osv;
	private String ver;
	private String make;
	private String areaCode;

	public void setAdUid(String adUid) {
		this.adUid = adUid;
	}

	public void setVvid(String vvid) {
		this.vvid = vvid;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setOsv(String osv) {
		this.osv = osv;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/** The log's kind, the "type" parameter. */
	protected abstract String getType();

	/** Adds the subclass's own fields. */
	protected abstract void putFields(Map<String, String> params);

	/** The whole record as the query of its GET. */
	public String toUrl() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", getType());
		params.put("aduid", adUid);
		params.put("vvid", vvid);
		params.put("platform", platform);
		params.put("pos", positionId);
		params.put("osv", osv);
		params.put("ver", ver);
		params.put("make", make);
		params.put("areacode", areaCode);
		putFields(params);
		StringBuilder sb = new StringBuilder(BIP_URL).append('?');
		boolean first = true;
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) continue;
			if (!first) sb.append('&');
			first = false;
			try {
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}

	/** Sends the record in the background. */
	public void sendLog(Context context) {
		AdMonitorSender.send(context, null, toUrl(), null, false);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
