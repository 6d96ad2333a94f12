/*
 * Models one parsed play response and turns it into play URLs. A BoxPlay2 holds a channel, per-ft
 * Dt server entries and several query strings. getVideoUrl and getVideoUrlForCloud pair the
 * channel's file item for an ft with the Dt for that ft, then build the host, path and query from
 * them. getPlaylink2 instead appends query parameters to channel.url. The URL builders pass
 * mContext to NetworkUtils; because it is transient, a deserialized instance has it null until it
 * is assigned again.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoxPlay2 implements Serializable {

	public static final String ERROR_LACK = "100";

	public static final String ERROR_UNKNOWN_HOST = "101";

	public static final String ERROR_CONNECT = "102";

	public static final String ERROR_CONNECT_VIRTUAL = "103";

	public static final String ERROR_OTHER = "105";

	public static final String ERROR_PARSE = "106";

	public static final String ERROR_PLAYLINK = "107";
	
	public static final String ERROR_DETAIL = "108";
	
	public static final String TYPE_CLOUD = ".cloudplay";
	
	public static final String TYPE_VIP = ".vip";
	
	public static final String TYPE_DEVICE_PAD = "pad.android";
	
	public static final String TYPE_DEVICE_TV = "tv.android";
	
	public static final String TYPE_DEVICE_PHONE = "phone.android";
	
	public static final String TYPE_DLNA = "dlnapptv";

	private static final String TYPE_DOWNLOAD = ".download";

	/**
	 * Sample ft values; getFileItem, getStreamItem and getDt compare their ft argument with the ft
	 * fields of items and Dt entries.
	 */
	public static final int FT_UNKNOWN = -1;
	
	public static final int FT_LOW = 0;
	
	public static final int FT_DVD = 1;
	
	public static final int FT_HD = 2;
	
	public static final int FT_BD = 3;
	
	public static final int FT_BASELINE = 5;

	
	/**
	 * Set by setRawXML and returned unchanged by getRawXML; no other method reads it.
	 */
	private String mRawXML;
	
	public String boxPlayType;
	
	public String startTime;
	
	public String endTime;

	/**
	 * 
	 * @param type TYPE_DEVICE_PAD/TYPE_DEVICE_PHONE/TYPE_DEVICE_TV
	 * @param isDownload 是否是下载视频
	 * @param needVip 是否需要vip
	 */
	public static String getType(String type,boolean isDownload,boolean needVip,boolean needCloud,Context context){
		// Suffixes are appended in a fixed order, download before vip: "pad.android" with both
		// flags gives "pad.android.download.vip".
		if(isDownload){
			type+=TYPE_DOWNLOAD;
		}
		if(needVip){
			type+=TYPE_VIP;
		}
		return type;
	}
	
	/**
	 * @param isDownload 是否是下载
	 */
	public static String getUserType(Context context,boolean isDownload){
		// Always starts from the pad type, whatever the device.
		String type=TYPE_DEVICE_PAD;
		if(isDownload){
			type+=TYPE_DOWNLOAD;
		}
		// The vip suffix needs both the login flag and the vip flag; a vip flag without login adds
		// nothing.
		if(AccountPreferences.getLogin(context) && AccountPreferences.isVip(context)){
			type+=TYPE_VIP;
		}
		return type;
	}

	public String playUrl;

	public BoxPlay2$Channel channel;

	public String type;

	public BoxPlay2$Image image;
	
	public BoxPlay2$Logo logo;
	
	public String pay;
	
	public String sv;
	
	public String vvid;
	
	public String uh;

	/**
	 * 记录请求时间
	 */
	public long boxplayRequestTime;

	public String error;

	/**
	 * Searched by getDt; when this list is empty, every getDt call returns null.
	 */
	public ArrayList<BoxPlay2$Dt> dtList = new ArrayList<BoxPlay2$Dt>();
	
	public ArrayList<BoxPlay2$Drag> dragList = new ArrayList<BoxPlay2$Drag>();
	
	public List<BoxPlay2$Programs> programList = new ArrayList<BoxPlay2$Programs>();
	
	public List<BoxPlay2$LangItem> langList = new ArrayList<BoxPlay2$LangItem>();
	
	public String default_display;
	
	/**
	 * Unlike the other lists this one starts null, so readers must check it first, as getVRType
	 * does.
	 */
	public ArrayList<BoxPlay2$ItemList> itemList =null;

	/**
	 * Transient, so it is null after deserialization; in getVideoUrl and getVideoUrlForCloud only
	 * the accessType step checks it for null.
	 */
	public transient Context mContext;

	@Deprecated
	public BoxPlay2$Dt getDt() {
		// Returns the first entry whatever its ft, or null when the list is empty.
		if (!dtList.isEmpty()) {
			return dtList.get(0);
		}
		return null;
	}
	
	/**
	 * Returns the entry whose ft matches, or falls back to the first entry when none matches, and
	 * returns null only for an empty list. For example, entries with ft 1 and 2 asked for ft 3
	 * give the ft 1 entry.
	 */
	public BoxPlay2$Dt getDt(int ft) {
		if (!dtList.isEmpty()) {
			for (BoxPlay2$Dt dt : dtList) {
				if (ft==dt.ft) {
					return dt;
				}
			}
			return dtList.get(0);
		}
		return null;
	}
	
	private String addPlaylinkParam(String url, int ft, String bwtype){
		//play link 增加电信包
		String playlink = url + "?ft=" + ft;
		playlink += "&bwtype=" + bwtype;
	
		// NetworkUtils decides from mContext whether the telecom pkg parameter is added.
		if(NetworkUtils.isTelecomNet(mContext)) {
			playlink += "&pkg=telecom.package";
		}
		// The platform parameter is skipped when DataCommon.platform is null.
		if(DataCommon.platform != null) {
			playlink += "&platform=" + DataCommon.platform;
		}
		if (!TextUtils.isEmpty(this.type)) {
			playlink = playlink + "&type=" + this.type;
		}
		if (!TextUtils.isEmpty(this.sv)) {
			playlink = playlink + "&sv=" + this.sv;
		}
		return playlink;
	}
	
	@Deprecated
	private String addPlaylinkParam(String url, String bwtype){
		// Older form: bwtype comes first, and there are no ft, pkg or platform parameters.
		String playlink = url + "?bwtype=" + bwtype;
	
		if (!TextUtils.isEmpty(this.type)) {
			playlink = playlink + "&type=" + this.type;
		}
		if (!TextUtils.isEmpty(this.sv)) {
			playlink = playlink + "&sv=" + this.sv;
		}
		return playlink;
	}
	
	@Deprecated
	public String getPlaylink(int ft) {
		// A null channel or an unmatched ft yields a null item, so channel is known to be non-null
		// past this check.
		BoxPlay2$Channel$Item item = getItem(ft);
		if (item == null) {
			LogUtils.error("item == null");
			return null;
		}
		String rid = null;
		// For "3" the rid is used as is. For "4" it becomes rid-interval-bitrate, such as
		// "abc-5-1000". Other types return null.
		if ("3".equals(channel.channelType)) {
			rid = item.rid;
		} else if ("4".equals(channel.channelType)) {
			rid = String.format("%s-%s-%s", item.rid, channel.streamInfo.interval, item.bitrate);
		} else {
			return null;
		}
		BoxPlay2$Dt dt = getDt(ft);
		
		return addPlaylinkParam(rid, dt!=null?dt.bwt:"0");		
	}
	
	/**
	 * Both accepted channel types use channel.url unchanged, and any other or null channelType
	 * returns null; a null channel throws NullPointerException on the first check.
	 */
	public String getPlaylink2(int ft) {
		String url = null;
		if ("3".equals(channel.channelType)) {
			 url = this.channel.url;
		} else if ("4".equals(channel.channelType)) {
			url = this.channel.url;
		} else {
			return null;
		}
		BoxPlay2$Dt dt = getDt(ft);
		
		// bwtype falls back to "0" only when dtList is empty, since getDt otherwise returns some
		// entry.
		return addPlaylinkParam(url, ft, dt!=null?dt.bwt:"0");		
	}
	
	@Deprecated
	public String getLiveString() {
		// Uses the first stream item whatever its ft; returns null when channel, streamInfo, the
		// list or that first item is missing.
		if(channel!=null) {
			if(channel.streamInfo!=null && !channel.streamInfo.itemList.isEmpty()) {
				BoxPlay2$Channel$Item item = channel.streamInfo.itemList.get(0);
				if(item!=null) {
					return String.format("%s-%s-%s", item.rid, channel.streamInfo.interval, item.bitrate);
				}
			}
		}
		return null;
	}

	public String getVideoUrl(int ft, boolean needVip){
		// Calls the full form with m3u8 and needVideo both false.
		return getVideoUrl(ft, needVip, false, false);
	}

	public String getVideoUrl(int ft, boolean needVip, boolean m3u8, boolean needVideo) {
		// Only fileInfo is searched, so a stream-only channel returns null. getDt may hand back
		// the first Dt instead of one for ft.
		BoxPlay2$Channel$Item item = getFileItem(ft);
		BoxPlay2$Dt dt = getDt(ft);
		if (item == null || item.rid == null || dt == null || dt.sh == null) {
			LogUtils.error("item == null || item.rid == null || dt == null || dt.sh == null");
			return null;
		}
		
		String sh = dt.sh;
		String time = dt.st;
		String rid = item.rid;
		String key = dt.k;
		LogUtils.error(sh);
		
		String nc = "";
		if (NetworkUtils.isTelecomNet(mContext)) {
			nc = "&pkg=telecom.package";
		}
		String playUrl = null;
		
		String host = sh;
		if (!sh.contains("http://")) {
			host = "http://" + sh;
		}
		
		// the port is only added when the server host as given has none
		if (!sh.contains(":")) {
			if (TextUtils.isEmpty(dt.port)) {
				host = host + ":80";
			} else {
				host = host + ":" + dt.port;
			}
		}
		
		// m3u8 swaps the first ".mp4" in rid for ".m3u8", so "a.mp4" becomes "a.m3u8". The key
		// comes from Key.getKey on dt.st, which must be text that the Date(String) constructor can
		// parse.
		if (m3u8) {
			playUrl = host+"/"+rid.replaceFirst("\\.mp4", ".m3u8")+
					"?w=1&key="+com.zalnera.android.util.Key.getKey(new Date(time).getTime());
		} else {
			playUrl = host+"/"+rid+
					"?w=1&key="+com.zalnera.android.util.Key.getKey(new Date(time).getTime());
		}

		if (nc != "" && nc != null)
		{
			playUrl = playUrl + nc;
		}
		if (!TextUtils.isEmpty(key)) {
			playUrl = playUrl + "&k=" + key;
		}

		if (needVideo) {
			playUrl = playUrl + "&video=false";
		}

		if (!TextUtils.isEmpty(this.type)) {
			playUrl = playUrl + "&type=" + this.type;
		}

		if (!TextUtils.isEmpty(this.vvid)) {
			playUrl = playUrl + "&vvid=" + this.vvid;
		}
		if (!TextUtils.isEmpty(this.sv)) {
			playUrl = playUrl + "&sv=" + this.sv;
		}
		// DataCommon.platform must be non-null here, or this throws NullPointerException.
		playUrl = playUrl + "&platform="+DataCommon.platform.toString();
		playUrl = playUrl + "&ft=" + ft;

		// accessType is added only when mContext is set: "3g" on mobile data, "wifi" otherwise.
		if (mContext != null) {
			playUrl = playUrl + "&accessType=" + (NetworkUtils.isMobileNetwork(mContext) ? "3g" : "wifi");
		}

		return playUrl;
	}
	
	
	public String getVideoUrlForCloud(int ft, boolean needVip){
		BoxPlay2$Channel$Item item = getFileItem(ft);
		BoxPlay2$Dt dt = getDt(ft);
		if (item == null || item.rid == null || dt == null || dt.sh == null) {
			LogUtils.error("item == null || item.rid == null || dt == null || dt.sh == null");
			return null;
		}
		
		String sh = dt.sh;
		String time = dt.st;
		String rid = item.rid;
		String key = dt.k;
		LogUtils.error(sh);

		String playUrl = null;
		
		String host = sh;
		if (!sh.contains("http://")) {
			host = "http://" + sh;
		}
		
		// the port is only added when the server host as given has none
		if (!sh.contains(":")) {
			if (TextUtils.isEmpty(dt.port)) {
				host = host + ":80";
			} else {
				host = host + ":" + dt.port;
			}
		}
		playUrl = host+"/w/" + rid + 
				"?w=1&key="+com.zalnera.android.util.Key.getKey(new Date(time).getTime());
		if (!TextUtils.isEmpty(key)) {
			playUrl = playUrl + "&k=" + key;
		}

		if (!TextUtils.isEmpty(this.type)) {
			playUrl = playUrl + "&type=" + this.type;
		}
		if (!TextUtils.isEmpty(this.vvid)) {
			playUrl = playUrl + "&vvid=" + this.vvid;
		}
		if (!TextUtils.isEmpty(this.sv)) {
			playUrl = playUrl + "&sv=" + this.sv;
		}
		playUrl = playUrl + "&platform="+DataCommon.platform.toString();
		playUrl = playUrl + "&ft=" + ft;

		if (mContext != null) {
			playUrl = playUrl + "&accessType=" + (NetworkUtils.isMobileNetwork(mContext) ? "3g" : "wifi");
		}

		return playUrl;
	}
	
	public int getStartTime() {
		// Returns the time of the first type "1" mark in list order, or 0 when channel, points or
		// such a mark is missing. A real mark at 0 therefore looks the same as none.
		if(channel!=null && channel.points!=null) {
			for(BoxPlay2$Channel$Point$Item item : channel.points.itemList) {
				if(BoxPlay2$Channel$Point$Item.START_TYPE.equals(item.type)) {
					return item.time;
				}
			}
		}
		return 0;
	}
	
	public int getEndTime() {
		// Same scan as getStartTime, for the first type "2" mark.
		if(channel!=null && channel.points!=null) {
			for(BoxPlay2$Channel$Point$Item item : channel.points.itemList) {
				if(BoxPlay2$Channel$Point$Item.END_TYPE.equals(item.type)) {
					return item.time;
				}
			}
		}
		return 0;
	}
	
	public BoxPlay2$Channel$Item getItem(int ft) {
		BoxPlay2$Channel$Item item = null;
		// "3" searches fileInfo and "4" searches streamInfo; any other type or a null channel
		// gives null, and unlike getDt there is no fallback item.
		if (channel != null) {
			if ("3".equals(channel.channelType)) {
				item = getFileItem(ft);
			} else if ("4".equals(channel.channelType)) {
				item = getStreamItem(ft);
			}
		}
		return item;
	}
	
	public BoxPlay2$Channel$Item getFileItem(int ft) {
		if(channel!=null && channel.fileInfo!=null) {
			// Returns the first exact ft match, so later duplicates are never reached.
			for (BoxPlay2$Channel$Item item : channel.fileInfo.itemList) {
				if (ft == item.ft) {
					return item;
				}
			}
		}
		return null;
	}
	
	public BoxPlay2$Channel$Item getStreamItem(int ft) {
		if(channel!=null && channel.streamInfo!=null) {
			// Exact-match search over streamInfo items, with the same first-match rule.
			for (BoxPlay2$Channel$Item item : channel.streamInfo.itemList) {
				if (ft == item.ft) {
					return item;
				}
			}
		}
		return null;
	}

	public boolean isZalneRa2() {
	   // True for channelType "4", the type that getItem routes to streamInfo.
	   return channel!=null && "4".equals(channel.channelType);
	}
	
	public boolean isPPVod() {
		// True for channelType "3", the type that getItem routes to fileInfo.
		return  channel!=null && "3".equals(channel.channelType);
	}
	
	public String getVRType() {
		// Returns the value of the first entry with id "229", with concatenation turning a null
		// value into "null". Returns "" when itemList is null, empty or has no such entry.
		if (itemList!=null && !itemList.isEmpty()) {
			for(BoxPlay2$ItemList item : itemList) {
				if("229".equals(item.id)){
					return ""+item.value;
				}
			}
		}
		return "";
	}

	public void setRawXML(String rawXML) {
		this.mRawXML = rawXML;		
	}
	
	public String getRawXML(){
		return this.mRawXML;
	}

}
