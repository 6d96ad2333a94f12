package com.zalnera.android.ad.vast.bip;

import java.util.Map;

/** Why an ad position had no ad or stopped: the {@link AdErrorEnum} code and its details. */
public class AdErrorLog extends BaseBipLog {

	private int errorType;
	private int cnt;
	private String reqUrl;
	private String rspCode;
	private String playErrorMsg;
	private int isLocalPlay;
	private String mtrUrl;
	private String mtrType;
	private String throwCode;

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	/** How many ads it concerns. */
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public void setPlayErrorMsg(String msg) {
		this.playErrorMsg = msg;
	}

	public void setIsLocalPlay(int isLocalPlay) {
		this.isLocalPlay = isLocalPlay;
	}

	/** The material that failed: its URL and format. */
	public void setMtrUrl(String url) {
		this.mtrUrl = url;
	}

	public void setMtrType(String type) {
		this.mtrType = type;
	}

	/** The id of the ad that failed. */
	public void setThrowCode(String code) {
		this.throwCode = code;
	}

	@Override
	protected String getType() {
		return "error";
	}

	@Override
	protected void putFields(Map<String, String> params) {
		params.put("errortype", String.valueOf(errorType));
		params.put("cnt", String.valueOf(cnt));
		params.put("requrl", reqUrl);
		params.put("rspcode", rspCode);
		params.put("playerror", playErrorMsg);
		params.put("local", String.valueOf(isLocalPlay));
		params.put("mtrurl", mtrUrl);
		params.put("mtrtype", mtrType);
		params.put("throwcode", throwCode);
	}
}
