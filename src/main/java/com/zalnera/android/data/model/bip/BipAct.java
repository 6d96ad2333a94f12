/*
 * Holds the fields of one tracking event and serializes them into a compact comma-separated
 * "key:value" record ended by ";". Each optional field is written only when set: string fields
 * when non-null, int fields when zero or more, which is why the int fields start at -1. String
 * values are URL-encoded, so any commas, colons or semicolons inside them cannot break the record
 * format.
 */
package com.zalnera.android.data.model.bip;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.net.URLEncoder;

public class BipAct implements Serializable{
	public String cid;
	public String vvid;
	public String adid;
	public String epsdid;
	public String event;
	/**
	 * -1 means "not set"; serilEvent skips any int field below zero.
	 */
	public int duration = -1;

	public String eventPage;//p
	public String fromPage;//pr
	public String endPage;//tp
	public String pageName;//pn
	public String channelName;//pgn
	public String channelDesc;//desc
	public String sectionName;//cn
	public String operate;//a
	public String clickEvent;//op
	public String position;//ct
	public int row = -1;// lln
	public int column = -1;// lcl
	public int columnNum = -1;// llc
	public String location;//loc
	public String searchKey;//k
	
	public String direction;//dr
	
	public int qualitybefore = -1;
	public int qualityafter = -1;
	public String sns;

	/**
	 * Returns the UTF-8 URL-encoded form of the value. If encoding throws, it logs the error and
	 * returns the input unchanged.
	 */
	private String getEncodeString(String param){
		String ret = param;
		try {
			ret = URLEncoder.encode(param, "utf-8");
		} catch (Exception e) {
			LogUtils.error("encode " + param + " error");
		}
		return ret;
	}

	/**
	 * 序列化所有参数
	 */
	public StringBuffer serilEvent(long eventDate, long startDate){
		// Elapsed times are measured against the clock at call time: if startDate was 1000 ms
		// before now, the record begins "t:1000". If startDate is not positive, the first entry
		// written carries a leading comma, as in ",p:...".
		StringBuffer sb = new StringBuffer();
		if(startDate > 0)
			sb.append("t:").append(System.currentTimeMillis() - startDate);

		if(eventDate > 0)
			sb.append(",i:").append(System.currentTimeMillis() - eventDate);

		if(eventPage != null)
			sb.append(",p:").append(getEncodeString(eventPage));
		if(event != null)
			sb.append(",e:").append(getEncodeString(event));
		if(endPage != null)
			sb.append(",tp:").append(getEncodeString(endPage));
		if(fromPage != null)
			sb.append(",pr:").append(getEncodeString(fromPage));
		if(location != null)
			sb.append(",loc:").append(getEncodeString(location));
		if(operate != null)
			sb.append(",a:").append(getEncodeString(operate));
		// dr is written only when direction is set and operate equals "drg"; otherwise direction
		// is dropped.
		if(direction != null){
			if("drg".equals(operate))
				sb.append(",dr:").append(getEncodeString(direction));
		}
		if(clickEvent != null)
			sb.append(",op:").append(getEncodeString(clickEvent));
		if(position != null)
			sb.append(",ct:").append(getEncodeString(position));
		if(pageName != null)
			sb.append(",pn:").append(getEncodeString(pageName));
		if(sectionName != null)
			sb.append(",cn:").append(getEncodeString(sectionName));
		if(channelName != null)
			sb.append(",pgn:").append(getEncodeString(channelName));
		if(channelDesc != null)
			sb.append(",desc:").append(getEncodeString(channelDesc));
		if(cid != null)
			sb.append(",cid:").append(getEncodeString(cid));
		if(vvid != null)
			sb.append(",vvid:").append(getEncodeString(vvid));
		if(adid != null)
			sb.append(",adid:").append(getEncodeString(adid));
		if(searchKey != null)
			sb.append(",k:").append(getEncodeString(searchKey));
		if(epsdid != null)
			sb.append(",epsd:").append(getEncodeString(epsdid));
		// Zero counts as set, so row 0 is emitted as "lln:0".
		if(columnNum >= 0)
			sb.append(",llc:").append(columnNum);
		if(row >= 0)
			sb.append(",lln:").append(row);
		if(column >= 0)
			sb.append(",lcl:").append(column);
		if(duration >= 0)
			sb.append(",wsc:").append(duration);
		if(qualitybefore >= 0)
			sb.append(",btrf:").append(qualitybefore);
		if(qualityafter >= 0)
			sb.append(",btrt:").append(qualityafter);
		if(sns != null)
			sb.append(",sns:").append(getEncodeString(sns));
		// The terminator is always appended, so an event with nothing set still serializes to a
		// bare ";". The buffer is returned so callers can append further records.
		sb.append(";");
		return sb;
	}
}
