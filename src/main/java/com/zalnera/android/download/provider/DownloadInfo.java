/*
 * Holds one download task, either an mp4 or virtual video or an APK, as a mutable Serializable
 * record with public fields. buildInfo fills it from a database row, parseDownloadInfo from a JSON
 * string, and detailInfoToDownloadInfo from channel and video models. toLocalString writes JSON
 * with the keys parseDownloadInfo reads, so the two round-trip those fields. toInfoJsonObject
 * writes a smaller status view, and toChannelDetailInfo rebuilds a channel model holding one
 * video. mMimeType selects the kind of task: typeEquals and toChannelDetailInfo branch on it.
 */
package com.zalnera.android.download.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class DownloadInfo implements Serializable {

	/**
	 * Serialized instances written under this value only deserialize while it stays unchanged.
	 */
	private static final long serialVersionUID = 3511688327875248959L;
	/** 下载任务唯一标识 */
	public int mId;

    /** 下载任务资源URI */
    public String mUri;

    /** 文件下载路径 */
    public String mHint;

    /** 下载文件名称 */
    public String mFileName;

    /** 文件类型 */
    public String mMimeType;

    /** 
     * 用于拼播SDK下载控制,详细信息见拼播文档
     * */
    public int mControl;
    
    /** 
     * 上一次下载控制状态,值同control
     * @see DownloadInfo#mControl */
    public int lastControl = -1;
    
    /** 下载文件总大小 */
    public long mTotalBytes;

    /** 已下载文件大小 */
    public long mCurrentBytes;
    
    /** 下载任务名称*/
    public String mTitle;
    
    /** 节目id，用于拼播参数 vid*/
    public long channelVid;
    
    /** 节目type，用于拼播参数 vt*/
    public String channelVt;
    
    /** 节目id，用于拼播参数*/
    public long videoId;
    
    /** 节目类型，用于拼播参数*/
    public int ft;
    
    
    /** 
     * 节目码率，用于拼播参数   
     * */
    public String bitrate;
    
    /** 节目标题*/
    public String channelName;
    
    /** 视频标题*/
    public String videoTitle;
    
    /** 视频时长*/
    public int videoDuration;

    /** 节目时长*/
    public int channelDuration;
    
    /** 
     * 视频下载码
     * */
    public String videoSolturl;
    
    /** 播放码率版本，用于拼播接口区分拼播码率*/
    public String channelPlaycode;
    /** 频道海报*/
    public String channelImgurl;
    /** 频道act，暂无用*/
    public String channelAct;
    
    /** 视频总时长*/
    public long mTotalTime;
    /** 节目评分*/
    public double channelMark;
    /** 频道类型*/
    public String channelType;

    /** 下载任务最后更新时间 */
    public long dateModified;
    
    public String uuid;
    
    public String mPackage;
    
    /**
     * Request metadata read by buildInfo from the etag, cookiedata, useragent and referer columns.
     * None of these is written by toLocalString or read by parseDownloadInfo.
     */
    public String mEtag;
    public String mCookies;
    public String mUserAgent;
    public String mReferer;
    public Thread downloadThread;
    
    /** 
     * 是否手动暂停下载
     * **/
    public boolean pausedMnual = false;
    
    /** 视频是否已经阅读过*/
	public boolean isRead = false;
	
	/** 文件打开次数*/
	public int readCount = 0;

	/** How many downloaded videos a grouped row of the download list stands for (-1: one video). */
	public int videoCount;
	
	public boolean isPlayed;
	
	/** app信息 */
	public String appSid;
	/**
	 * In JSON, tjInstall uses key app_install and tjInstallsuc uses app_installsuc.
	 * appFinishReport comes from JSON key app_downsuc but from database column app_finish_report.
	 */
	public String appIcon;
	public String appLink;
	public String appPackage;
	public String tjInstall;
	public String tjInstallsuc;
	public String appFinishReport;
	/**视频上传时间*/
	public String videoDate = "";
	
	/**
	 * Filled by detailInfoToDownloadInfo only for virtual channels; virtualContenttype is set only
	 * by buildInfo.
	 */
	public String virtualWeburl;
	public String virtualSiteid;
	public String virtualExtid;
	public String virtualContenttype;
	
	/** 文件所在服务器*/
	public String mLocationCode;
	/**
	 * Exported as download_speed by toInfoJsonObject and loaded from the download_speed column.
	 */
	public long mSpeedBytes;//下载速度
	/**
	 * A fraction, not a percent: buildInfo sets current/total, so 25 of 100 bytes gives 0.25.
	 */
	public float mProgress;//下载进度
	
	/**暂停回调*/
	public IDownloadListener.IAllPausedListener mIAllPausedListener;

	/**
	 * Leaves every field at its initializer or Java default: lastControl -1, videoDate empty,
	 * numbers 0, and references null.
	 */
	public DownloadInfo() {
    }
	
	/**
	 * 判断两个下载任务的控制类型是否相同
	 * @param info
	 * @return 相同类型返回true,否则返回false
	 */
	public boolean typeEquals(DownloadInfo info){
		// Result, checked case by case: a null info gives false. An APK task matches any non-null
		// info. A task with mp4 or virtual type matches only another mp4 or virtual task. Any
		// other type matches nothing. The relation is not symmetric: an mp4 task compared with an
		// APK gives false, but the APK compared with the mp4 gives true.
		boolean typeEquals = false;
		if(info == null){
			typeEquals = false;
		}else{
			// When this task is an APK, the channel types are compared before any other branch;
			// either may be null.
			if("application/vnd.android.package-archive".equals(mMimeType)
					&&TextUtils.equals(info.channelType, channelType)){
				typeEquals = true;
			}else if("video/mp4".equals(info.mMimeType) 
					|| "video/virtual".equals(info.mMimeType)){
				if("video/mp4".equals(mMimeType) 
						|| "video/virtual".equals(mMimeType)){
					typeEquals = true;
				}else if("application/vnd.android.package-archive".equals(mMimeType)){
					typeEquals = true;
				}else{
					typeEquals = false;
				}
			}else if("application/vnd.android.package-archive".equals(mMimeType)){
				typeEquals = true;
			}else{
				typeEquals = false;
			}
		}
		
		return typeEquals;
	}
	
	/**
	 * Always returns false.
	 */
	public boolean reachMaxNumber(){
    	boolean reach = false;
    	return reach;
    }
	
	public void updateControl(int control){
		mControl = control;
	}
	

	/**
	 * 可以使用网络
	 * @param canUseNetwork
	 * @param canUsePhoneNetwork
	 * @return true表示可以下载，否则
	 */
	public boolean canUseNetwork(boolean canUseNetwork,
			boolean canUsePhoneNetwork){
		// The result equals canUseNetwork alone, because canUsePhoneNetwork does not change it.
		// For example, (true, false) gives true and (false, true) gives false.
		if (canUseNetwork&& canUsePhoneNetwork){
			return true;
		}else if (canUseNetwork && !canUsePhoneNetwork){
			return true;
		}else{
			return false;
		}
		
	}

	/**
	 * to local string
	 */
	public String toLocalString(){
		// Keys match those parseDownloadInfo reads: "hint" carries mFileName, the full path, not
		// mHint, and "playlink_id" carries videoId. JSONObject.put with a null value removes the
		// key, so null string fields are simply absent.
		JSONObject json = new JSONObject();
		try{
			json.put("mimetype", mMimeType);
			json.put("channel_vid", channelVid);
			json.put("channel_vt", channelVt);
			json.put("playlink_id", videoId);
			json.put("title", mTitle);
			json.put("video_title", videoTitle);
			json.put("ft", ft);
			json.put("control", mControl);
			json.put("channel_duration", channelDuration);
			json.put("video_duration", videoDuration);
			json.put("total_bytes", mTotalBytes);
			json.put("hint", mFileName);
			json.put("video_sloturl", videoSolturl);
			json.put("channel_type", channelType);
			json.put("lastmod", dateModified);
			json.put("channel_name", channelName);
			// video_date is left out when empty, so parsing then keeps the default "".
			if(!TextUtils.isEmpty(videoDate)){
				json.put("video_date", videoDate);
			}
		}catch(Exception e){
			// On a failure the JSON built so far is still returned below.
			LogUtils.error("to local string " + e);
		}
		return json.toString();
	}
	
	/**
	 * to download information for js
	 */
	public JSONObject toInfoJsonObject(){
		// The status view: "status" carries the raw mControl value and "download_speed" carries
		// mSpeedBytes.
		JSONObject json = new JSONObject();
		try{
			json.put("id", mId);
			json.put("app_sid", appSid);
			json.put("app_icon", appIcon);
			json.put("app_link", appLink);
			json.put("app_package", appPackage);
			json.put("title", mTitle);
			json.put("status", mControl);
			json.put("total_bytes", mTotalBytes);
			json.put("current_bytes", mCurrentBytes);
			json.put("download_speed", mSpeedBytes);
		}catch(Exception e){
			LogUtils.error("kevinzhou download from js ,error" + e);
		}
		return json;
	}
	
	/**
	 * parse local download json info to DownloadInfo
	 * 
	 */
	public static DownloadInfo parseDownloadInfo(String strJson){
		// Never returns null: on malformed JSON the error is logged and the returned object keeps
		// the fields set before the failure, with defaults for the rest.
		DownloadInfo info = new DownloadInfo();
		try{
			JSONObject dataObject = new JSONObject(strJson);
			// Every key is optional; an absent key leaves that field at its constructor default.
			if(dataObject.has("mimetype")){
				info.mMimeType = dataObject.getString("mimetype");
			}
			if(dataObject.has("channel_vid")){
				info.channelVid = dataObject.getLong("channel_vid");
			}
			if(dataObject.has("channel_vt")){
				info.channelVt = dataObject.getString("channel_vt");
			}
			if(dataObject.has("playlink_id")){
				info.videoId = dataObject.getLong("playlink_id");
			}
			if(dataObject.has("title")){
				info.mTitle = dataObject.getString("title");
			}
			if(dataObject.has("video_title")){
				info.videoTitle = dataObject.getString("video_title");
			}
			if(dataObject.has("ft")){
				info.ft = dataObject.getInt("ft");
			}
			if(dataObject.has("control")){
				info.mControl = dataObject.getInt("control");
			}
			if(dataObject.has("channel_duration")){
				info.channelDuration = dataObject.getInt("channel_duration");
			}
			if(dataObject.has("video_duration")){
				info.videoDuration = dataObject.getInt("video_duration");
			}
			if(dataObject.has("total_bytes")){
				info.mTotalBytes = dataObject.getLong("total_bytes");
			}
			if(dataObject.has("hint")){
				info.mFileName = dataObject.getString("hint");
			}
			if(dataObject.has("video_sloturl")){
				info.videoSolturl = dataObject.getString("video_sloturl");
			}
			if(dataObject.has("channel_type")){
				info.channelType = dataObject.getString("channel_type");
			}
			if(dataObject.has("lastmod")){
				info.dateModified = dataObject.getLong("lastmod");
			}
			if(dataObject.has("channel_name")){
				info.channelName = dataObject.getString("channel_name");
			}
			// These app and uri keys are read here but not written by toLocalString.
			if(dataObject.has("app_icon")){
				info.appIcon = dataObject.getString("app_icon");
			}
			if(dataObject.has("app_link")){
				info.appLink = dataObject.getString("app_link");
			}
			if(dataObject.has("app_package")){
				info.appPackage = dataObject.getString("app_package");
			}
			if(dataObject.has("app_install")){
				info.tjInstall = dataObject.getString("app_install");
			}
			if(dataObject.has("app_installsuc")){
				info.tjInstallsuc = dataObject.getString("app_installsuc");
			}
			if(dataObject.has("app_downsuc")){
				info.appFinishReport = dataObject.getString("app_downsuc");
			}
			if(dataObject.has("app_sid")){
				info.appSid = dataObject.getString("app_sid");
			}
			if(dataObject.has("uri")){
				info.mUri = dataObject.getString("uri");
			}
			if(dataObject.has("video_date")){
				info.videoDate = dataObject.getString("video_date");
			}
			// Reached only when every present key parsed, so isRead marks a complete parse; after
			// an exception it stays false.
			info.isRead = true;
		}catch(Exception e){
			LogUtils.error("to local string " + e);
		}
		return info;
	}
	
	
	public static DownloadInfo detailInfoToDownloadInfo(ChannelDetailInfo channelDetail, VideoEx videoPlayInfo){
		// Returns null unless both arguments are non-null.
		DownloadInfo downloadInfo = null;
		if(channelDetail!=null&&videoPlayInfo!=null){
			downloadInfo = new DownloadInfo();
			downloadInfo.channelVid = channelDetail.getVid();
			downloadInfo.channelName = channelDetail.getTitle();
			downloadInfo.videoId = videoPlayInfo.getVid();
			downloadInfo.mTitle = SyncStore.getDisplayTitle(channelDetail, videoPlayInfo);
			downloadInfo.channelImgurl = channelDetail.getImgurl();
			downloadInfo.channelAct = channelDetail.getAct();
			downloadInfo.channelMark = channelDetail.getMark();
			// channelDuration takes the video's duration, narrowed to int; videoDuration is left
			// at 0.
			downloadInfo.channelDuration = (int) videoPlayInfo.duration;
			downloadInfo.videoTitle = videoPlayInfo.getTitle();
			downloadInfo.videoSolturl = videoPlayInfo.sloturl;
			downloadInfo.channelVt = channelDetail.vt;
			// The literal string "null", in any case, is treated like an empty date and skipped.
			if(!TextUtils.isEmpty(videoPlayInfo.date)&&!"null".equalsIgnoreCase(videoPlayInfo.date)){
				downloadInfo.videoDate = videoPlayInfo.date;
			}
			// Virtual channels get the "video/virtual" type plus the site URL and ids; all others
			// become "video/mp4". channelType is copied in both branches.
			if(channelDetail.isVirturl()){
				downloadInfo.mMimeType = "video/virtual";
				downloadInfo.virtualWeburl = videoPlayInfo.url;
				downloadInfo.virtualExtid = videoPlayInfo.extid;
				downloadInfo.virtualSiteid = videoPlayInfo.siteId+"";
				downloadInfo.channelType = channelDetail.getType();
			}else{
				downloadInfo.mMimeType = "video/mp4";
				downloadInfo.channelType = channelDetail.getType();
			}
		}
		return downloadInfo;
	}
	
	public ChannelDetailInfo toChannelDetailInfo(){
		// Rebuilds a channel holding exactly one VideoEx keyed by videoId.
		ChannelDetailInfo channel = new ChannelDetailInfo();
		channel.setVid(channelVid);
		channel.setTitle(channelName);
		channel.setVideoList(new ArrayList<Video>());
		VideoEx video = new VideoEx(videoId);
		channel.getVideoList().add(video);
		channel.setImgurl(channelImgurl);
		channel.setAct(channelAct);
		channel.setMark(channelMark);
		channel.setDuration(channelDuration);
		// The video's duration is set from channelDuration, mirroring how detailInfoToDownloadInfo
		// filled that field.
		video.duration = channelDuration;
		video.setTitle(videoTitle);
		video.sloturl = videoSolturl;
		channel.vt = channelVt;
		if(!TextUtils.isEmpty(videoDate)){
			video.date = videoDate;
		}
		channel.setType(channelType);
		// Virtual tasks also get a VirtualSite whose siteid, like video.siteId, is parsed from the
		// string virtualSiteid.
		if("video/virtual".equals(mMimeType)){
			VirtualSite virtualSite = new VirtualSite();
			virtualSite.siteid = ParseUtil.parseInt(virtualSiteid);
			channel.getVirtualSiteList().add(virtualSite);
			video.url = virtualWeburl;
			video.extid = virtualExtid;
			video.siteId = ParseUtil.parseInt(virtualSiteid);
		}
		return channel;
	}
	
	public String getDir(){
		// Returns null when mFileName is null or empty; otherwise the parent path, e.g.
		// "/sdcard/v/a.mp4" gives "/sdcard/v".
		String dir = null;
		if(!TextUtils.isEmpty(mFileName)){
			dir = new File(mFileName).getParent().toString();
		}
		return dir;
	}
	
	public void buildInfo(Cursor cursor){
		// A null cursor leaves the object unchanged. Otherwise the cursor must already be
		// positioned on a row.
		if(cursor!=null){
			mId = cursor.getInt(cursor.getColumnIndex("_id"));
			mUri = cursor.getString(cursor.getColumnIndex("uri"));
			// Note the mapping: the hint column goes to mHint, while the _data column supplies
			// mFileName, the full file path.
			mHint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
			mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			mMimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
			mControl = cursor.getInt(cursor.getColumnIndex("control"));
			mTotalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
			mCurrentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
			mTitle = cursor.getString(cursor.getColumnIndex("title"));
			channelVid = cursor.getLong(cursor.getColumnIndex("channel_vid"));
			channelVt = cursor.getString(cursor.getColumnIndex("channel_vt"));
			channelPlaycode = cursor.getString(cursor.getColumnIndex("channel_playcode"));
			channelImgurl = cursor.getString(cursor.getColumnIndex("channel_imgurl"));
			channelAct = cursor.getString(cursor.getColumnIndex("channel_act"));
			channelMark = cursor.getDouble(cursor.getColumnIndex("channel_mark"));
			channelDuration = cursor.getInt(cursor.getColumnIndex("channel_duration"));
			videoDuration = cursor.getInt(cursor.getColumnIndex("video_duration"));
			mTotalTime = cursor.getLong(cursor.getColumnIndex("total_time"));
			channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
			channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
			videoId = cursor.getLong(cursor.getColumnIndex("playlink_id"));
			ft = cursor.getInt(cursor.getColumnIndex("ft"));
			// Columns read through getColumnIndexOrThrow are mandatory: a missing one raises
			// IllegalArgumentException.
			bitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));
			videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
			videoSolturl = cursor.getString(cursor.getColumnIndex("video_sloturl"));
			mCookies = cursor.getString(cursor.getColumnIndexOrThrow("cookiedata"));
			mUserAgent = cursor.getString(cursor.getColumnIndexOrThrow("useragent"));
			mReferer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
			mEtag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
			appSid = cursor.getString(cursor.getColumnIndex("app_sid"));
			appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
			appLink = cursor.getString(cursor.getColumnIndex("app_link"));
			appFinishReport = cursor.getString(cursor.getColumnIndex("app_finish_report"));
			appPackage = cursor.getString(cursor.getColumnIndex("app_package"));
			tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
			tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
			lastControl = cursor.getInt(cursor.getColumnIndex("last_control"));
			virtualWeburl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
			virtualSiteid = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
			virtualExtid = cursor.getString(cursor.getColumnIndex("virtual_extid"));
			virtualContenttype = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
			
			uuid = cursor.getString(cursor.getColumnIndex("uuid"));
			mLocationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
			
			mSpeedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("download_speed"));		
			// The float cast makes this float division. A total of 0 gives NaN when current is
			// also 0, and Infinity when current is positive.
			mProgress = (float)mCurrentBytes/mTotalBytes;
		}
	}

    
}
